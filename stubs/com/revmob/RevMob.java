/*
 * Stand-in for the RevMob ad SDK: no ad network can be reached here, so the banner is a plain bar
 * with a word and the ad link only says that it cannot open.
 */
package com.revmob;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class RevMob {

    public static RevMob start(Activity activity, String appId) {
        return new RevMob();
    }

    public View createBanner(Activity activity, String placementId) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setPadding(0, 10, 0, 10);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setTextColor(Color.WHITE);
        return banner;
    }

    public void openLink(Activity activity, String placementId) {
        Toast.makeText(activity, "No ad network here: the link cannot open", Toast.LENGTH_SHORT).show();
    }
}
