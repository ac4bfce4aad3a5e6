package com.lorrolix.kartrace;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Moves the single shared banner view into the given layout.
 */
public class Ads {
	
	public static void configureBanner(RelativeLayout layoutView){
	    try {
		        //Retrieving the banner view and moving it to the bottom of the given layout
		        View adView = MainActivity.getBannerView();
		        if (adView != null) {
		            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams)adView.getLayoutParams();
		            RelativeLayout parent = (RelativeLayout)adView.getParent();
		            if (parent != null) {
		                // A view can have only one parent, so the banner alone is detached first.
		                parent.removeView(adView);
		            }
		            layoutView.addView(adView, mParams);
		            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		            adView.setLayoutParams(mParams);
		        }
		    }
		    catch (IllegalStateException e) {
		        e.printStackTrace();
		    }
	}
	
}
