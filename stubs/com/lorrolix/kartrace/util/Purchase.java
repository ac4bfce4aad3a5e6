/*
 * Stand-in for an in-app billing purchase: only the product id (SKU) it is for.
 */
package com.lorrolix.kartrace.util;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
