/*
 * Stand-in for the in-app billing result: the store's response code, 0 meaning success.
 */
package com.lorrolix.kartrace.util;

public class IabResult {

    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
