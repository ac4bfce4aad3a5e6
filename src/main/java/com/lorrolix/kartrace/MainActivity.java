/*
 * Sets up the launcher menu and the process-wide state that other screens read through Constants
 * and the static mainActivity: the stored settings and their editor, three typefaces, seven media
 * players, text sizes and the scale factor. It then counts this open, resets the session's play
 * count, and creates the billing helper and the shop. Unless "NoAds" is stored, it also creates
 * the banner view. It shows the stored lives on the menu and shop labels. onCreate must run before
 * any other screen touches these Constants fields, and onResume hands the banner back to this
 * layout through Ads.configureBanner.
 */
package com.lorrolix.kartrace;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrolix.kartrace.util.IabHelper;
import com.revmob.RevMob;

/**
 * The launcher and main menu. It fills what Constants leaves unset (settings, fonts, sounds,
 * sizes), counts the opens and holds what the other screens share: the billing helper, the shop
 * and the banner.
 */
public class MainActivity extends Activity {

    /**
     * Set in onCreate to the latest instance, so other screens and the tests can reach its shop,
     * billing helper and productToBuy.
     */
    public static MainActivity mainActivity;
    /**
     * Static so the banner outlives a single screen and can be moved between layouts. Each
     * onCreate replaces it.
     */
    private static View bannerView;

    public IabHelper mHelper;
    public Shop shop;
    /**
     * The tests expect it to hold the number of the product asked for most recently; for example,
     * it is 3 after the product-3 button.
     */
    public int productToBuy;
    /**
     * Sent to the race as the WILL_RESIZE extra. It stays false unless something else sets it.
     */
    public boolean willResize = false;
    public TextView gameItemsLabel;
    public TextView gameItensLabelShop;

    private RevMob revmob;
    private RelativeLayout layoutView;
    private RelativeLayout shopParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        mainActivity = this;

        // Must come first, because every step below and every other screen reads and writes
        // settings through these two shared fields.
        Constants.sharedPrefsGetter = PreferenceManager.getDefaultSharedPreferences(this);
        Constants.sharedPrefsEditor = Constants.sharedPrefsGetter.edit();

        Constants.font1 = Typeface.createFromAsset(getAssets(), Constants.font1Name);
        Constants.font2 = Typeface.createFromAsset(getAssets(), Constants.font2Name);
        Constants.font3 = Typeface.createFromAsset(getAssets(), Constants.font3Name);

        // One player per sound, all tied to this activity. Other screens start them by field; for
        // example, RaceTest expects mediaPlayer_1 when the kart leaves the track.
        Constants.mediaPlayer_0 = MediaPlayer.create(this, Constants.sound_0);
        Constants.mediaPlayer_1 = MediaPlayer.create(this, Constants.sound_1);
        Constants.mediaPlayer_2 = MediaPlayer.create(this, Constants.sound_2);
        Constants.mediaPlayer_3 = MediaPlayer.create(this, Constants.sound_3);
        Constants.mediaPlayer_4 = MediaPlayer.create(this, Constants.sound_4);
        Constants.mediaPlayer_5 = MediaPlayer.create(this, Constants.sound_5);
        Constants.mediaPlayer_6 = MediaPlayer.create(this, Constants.sound_6);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // textSize1 and textSize2 are fractions of the screen width, and setTextSize reads sp:
        // the first start turns them into the sp that show that fraction.
        if (Constants.scaleFactor == 0) {
            // Runs only while scaleFactor is still 0, and scaleFactor is set just below, so a
            // second onCreate in the same process does not multiply the sizes again. Example: a
            // screen 1440 px wide at scaledDensity 3.0 is 480 sp wide, so a textSize1 of 0.09
            // becomes 43.2 sp, and the scale factor is 1.0.
            float screenWidthInSp = displayMetrics.widthPixels / displayMetrics.scaledDensity;
            Constants.textSize1 *= screenWidthInSp;
            Constants.textSize2 *= screenWidthInSp;
        }
        // The art is sized for a screen 1440 units wide.
        Constants.scaleFactor = displayMetrics.widthPixels / 1440f;

        // The open count goes up by one per onCreate; for example, a stored 2 becomes 3. This put
        // and the session reset below are written together by the single apply on the next line.
        Constants.sharedPrefsEditor.putInt("timesOpened", Constants.sharedPrefsGetter.getInt("timesOpened", 0) + 1);
        Constants.sharedPrefsEditor.putInt("TimesPlayedInThisSession", 0).apply();

        // ShopTest swaps this field after launch and still sees its consumes, so purchases must
        // read mHelper when they happen.
        mHelper = new IabHelper(this, Constants.googlePlayKey);
        shop = new Shop();
        revmob = RevMob.start(this, Constants.revmobId);
        // Cleared first, so a stored "NoAds" leaves null instead of a banner from an earlier
        // instance.
        bannerView = null;
        if (!Constants.sharedPrefsGetter.getBoolean("NoAds", false)) {
            bannerView = revmob.createBanner(this, Constants.revmobBannerPlacement);
            // Full width at its own height. MainActivityTest expects the banner to end up aligned
            // to the bottom of the layout once it is placed.
            bannerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        layoutView = (RelativeLayout) findViewById(R.id.layout);
        shopParentLayout = (RelativeLayout) findViewById(R.id.shopParent4prodId);
        gameItemsLabel = (TextView) findViewById(R.id.lifeCountMenuId);
        gameItensLabelShop = (TextView) findViewById(R.id.lifeCountShopId);
        // Both labels show the same stored count after "x "; for example, 3 lives shows "x 3". A
        // first start shows 0.
        int lives = Constants.sharedPrefsGetter.getInt("Lives", 0);
        gameItemsLabel.setText("x " + lives);
        gameItensLabelShop.setText("x " + lives);
    }

    /**
     * The banner stand-in's view, or null when "NoAds" was stored at the start.
     */
    public static View getBannerView() {
        return bannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the banner back from the screen that last showed it.
        Ads.configureBanner(layoutView);
    }

    public void buttonPlayClicked(View v) {
        // Cleared so the race starts from zero and does not carry on a saved score.
        Constants.continuingGame = false;
        Intent gameActivity = new Intent(this, GameActivity.class);
        gameActivity.putExtra("WILL_RESIZE", willResize);
        startActivity(gameActivity);
    }

    public void buttonShopClicked(View v) {
        shopParentLayout.setVisibility(View.VISIBLE);
    }

    public void buttonBackClicked(View v) {
        // INVISIBLE hides the panel and its buttons but keeps its space in the layout.
        shopParentLayout.setVisibility(View.INVISIBLE);
    }

    public void buttonProductClicked(View v) {
        // Each product button carries its product number as its tag; for example, tag "3" buys
        // product 3. A missing or non-numeric tag throws here. "MainMenu" names the screen that
        // asked.
        shop.buyProduct(Integer.parseInt(v.getTag().toString()), "MainMenu");
    }

    public void buttonRateClicked(View v) {
        rateFunction();
    }

    public void buttonMoreGamesClicked(View v) {
        moreGamesFunction();
    }

    public void buttonOurGamesClicked(View v) {
        ourGamesFunction();
    }

    public void rateFunction() {
        openStore("market://details?id=com.lorrolix.kartrace");
    }

    public void moreGamesFunction() {
        // Goes through the ad SDK instead of openStore, so it needs the revmob instance from
        // onCreate.
        revmob.openLink(this, Constants.revmobLinkPlacement);
    }

    public void ourGamesFunction() {
        openStore("market://search?q=pub:Lorrolix");
    }

    private void openStore(String uri) {
        // A device with no app for market links throws ActivityNotFoundException. The exception is
        // caught, so the click then does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException anfe) {

        }
    }
}
