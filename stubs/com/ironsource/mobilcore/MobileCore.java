/*
 * Stand-in for the MobileCore ad SDK: no ad network can be reached here, so no interstitial is
 * ever loaded and showing one does nothing.
 */
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial(Activity activity, Object callback) {
    }
}
