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
		            RelativeLayout layout = layoutView;
		            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams)adView.getLayoutParams();
		            RelativeLayout parent;
		            if (adView != null) {
		                parent = (RelativeLayout)adView.getParent();
		            }
		            else {
		                parent = null;
		            }
		            if (parent != null) {
		                // A view can have only one parent, so the banner alone is detached first.
		                parent.removeView(adView);
		            }
		            layout.addView(adView, mParams);
		            // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
		            mParams.addRule(12);
		            adView.setLayoutParams(mParams);
		        }
		    }
		    catch (IllegalStateException e) {
		        e.printStackTrace();
		    }
	}
	
}
