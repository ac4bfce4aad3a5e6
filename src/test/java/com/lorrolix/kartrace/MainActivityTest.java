/*
 * Robolectric tests of the launcher menu through Host.launch. They cover what onCreate stores and
 * shows, the banner and its absence under NoAds, the shop panel and the link buttons. They also
 * check how the banner moves between the menu and the race as each screen resumes.
 */
package com.lorrolix.kartrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void launcherOpensMenuCountsOpenAndShowsLivesAndBanner() {
        // A stored 2 opens becomes 3, and a session count of 4 is reset to 0. The banner must sit
        // in the menu's layout, aligned to its bottom.
        Host.prefs().edit().putInt("timesOpened", 2).putInt("TimesPlayedInThisSession", 4).putInt("Lives", 3).commit();
        MainActivity menu = Host.launch().get();

        assertEquals(3, Host.prefs().getInt("timesOpened", 0));
        assertEquals(0, Host.prefs().getInt("TimesPlayedInThisSession", -1));
        assertEquals("x 3", menu.gameItemsLabel.getText().toString());
        View banner = MainActivity.getBannerView();
        assertSame(menu.findViewById(R.id.layout), banner.getParent());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void noAdsStoredLeavesTheBannerOut() {
        // Storing NoAds before launch leaves getBannerView null.
        Host.prefs().edit().putBoolean("NoAds", true).commit();
        Host.launch();
        assertNull(MainActivity.getBannerView());
    }

    @Test
    public void shopPanelOpensAndCloses() {
        MainActivity menu = Host.launch().get();
        View panel = menu.findViewById(R.id.shopParent4prodId);
        Host.click(menu, R.id.buttonShopId);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Host.click(menu, R.id.buttonBackId);
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void rateMoreGamesAndOurGamesOpenTheirLinks() {
        MainActivity menu = Host.launch().get();
        Host.click(menu, R.id.buttonRateId);
        assertEquals("market://details?id=com.lorrolix.kartrace", Host.nextStarted().getDataString());
        Host.click(menu, R.id.buttonOurGamesId);
        assertTrue(Host.nextStarted().getDataString().startsWith("market://search?q=pub:"));
        Host.click(menu, R.id.buttonMoreGamesId);
        assertEquals("No ad network here: the link cannot open", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerMovesToEachResumedScreenAndTheLeftScreenKeepsItsViews() {
        // The menu is paused and stopped as it would be behind the race. currentScore is set to 0
        // so the race does not start from a score left over from another test.
        ActivityController<MainActivity> menuController = Host.launch();
        RelativeLayout menuLayout = menuController.get().findViewById(R.id.layout);
        int menuViews = menuLayout.getChildCount();
        menuController.pause().stop();
        Constants.currentScore = 0;
        Host.click(menuController.get(), R.id.buttonPlayId);
        GameActivity game = Host.open(GameActivity.class);
        View banner = MainActivity.getBannerView();

        // When the race resumes, the banner leaves the menu's layout, which drops by one child,
        // and moves into the race's layout. When the menu resumes, it takes the banner back and
        // its child count is restored. The race's surface view stays the first child of its
        // layout.
        assertSame(game.findViewById(R.id.layout), banner.getParent());
        assertEquals(menuViews - 1, menuLayout.getChildCount());
        menuController.restart().resume();
        assertSame(menuLayout, banner.getParent());
        assertEquals(menuViews, menuLayout.getChildCount());
        assertSame(game.gameSurfaceView, ((RelativeLayout) game.findViewById(R.id.layout)).getChildAt(0));
    }
}
