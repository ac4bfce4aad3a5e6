/*
 * Stand-in for the in-app billing helper: no store can be reached here, so every purchase answers
 * unpaid (billing unavailable) and consuming a purchase always succeeds.
 */
package com.lorrolix.kartrace.util;

import android.app.Activity;
import android.content.Context;

public class IabHelper {

    /** The store's "billing unavailable" response. */
    public static final int BILLING_UNAVAILABLE = 3;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(new IabResult(BILLING_UNAVAILABLE), null);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(0));
    }
}
