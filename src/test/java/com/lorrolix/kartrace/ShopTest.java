/*
 * Robolectric tests of the shop from the menu and from the game over screen. Before each test, the
 * menu is launched with 2 lives and 1 shield stored, and its billing helper is swapped for one
 * that records each SKU it is asked to consume. paid() then passes the purchase listener a result
 * code of 0 with the product's SKU. The tests check which products are consumed and which are only
 * stored, how many items are added, where the new count is shown, and how the cancelled and
 * already-owned answers are handled.
 */
package com.lorrolix.kartrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lorrolix.kartrace.util.IabHelper;
import com.lorrolix.kartrace.util.IabResult;
import com.lorrolix.kartrace.util.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

    /**
     * The SKUs the helper was asked to consume, in order.
     */
    private final List<String> consumed = new ArrayList<>();
    private MainActivity menu;

    @Before
    public void startWithABillingHelperThatTellsWhatItConsumes() {
        Host.prefs().edit().putInt("Lives", 2).putInt("protectItem", 1).commit();
        menu = Host.launch().get();
        // Swapped after launch, so the purchase must take the helper from the menu at that moment.
        // The call still goes on to the real consumeAsync.
        menu.mHelper = new IabHelper(menu, Constants.googlePlayKey) {
            @Override
            public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
                consumed.add(purchase.getSku());
                super.consumeAsync(purchase, listener);
            }
        };
    }

    /** The store's later answer that the purchase was paid. */
    private void paid(int product) {
        menu.shop.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0),
                new Purchase("com.lorrolix.kartrace.product" + product));
    }

    private static String text(View label) {
        return ((TextView) label).getText().toString();
    }

    @Test
    public void gameOverShopOpensItsButtonsBuyTheirProductUnpaidAndBackClosesIt() {
        // Clicking product 3 only asks to buy it; nothing is stored until a paid answer arrives.
        GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class).setup().get();
        View panel = over.findViewById(R.id.shopParent4prodId);
        Host.click(over, R.id.buttonShopGameOverId);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Host.click(over, R.id.buttonProduct3Id);
        assertEquals(3, menu.productToBuy);
        assertFalse(Host.prefs().getBoolean("Product3", false));
        Host.click(over, R.id.buttonBackId);
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void livesBoughtInTheMenuAreConsumedAddedAndShownThere() {
        // 2 lives plus the ten bought make 12, shown on both menu labels.
        Host.click(menu, R.id.buttonProduct1Id);
        paid(1);
        assertEquals(List.of("com.lorrolix.kartrace.product1"), consumed);
        assertEquals(12, Host.prefs().getInt("Lives", 0));
        assertEquals("x 12", text(menu.gameItemsLabel));
        assertEquals("x 12", text(menu.gameItensLabelShop));
    }

    @Test
    public void livesBoughtOnTheGameOverScreenAreShownThereWithoutARace() {
        // Bought from the game over screen, the lives show on that screen's own labels and no race
        // starts.
        GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class).setup().get();
        Host.click(over, R.id.buttonProduct1Id);
        paid(1);
        assertEquals(12, Host.prefs().getInt("Lives", 0));
        assertEquals("x 12", text(over.findViewById(R.id.lifeCountGameOverId)));
        assertEquals("x 12", text(over.findViewById(R.id.lifeCountShopId)));
        assertNull(Host.nextStarted());
    }

    @Test
    public void noAdsAndDoublePointsAreStoredWithoutConsuming() {
        // Products 2 and 3 are stored as flags and never consumed.
        Host.click(menu, R.id.buttonProduct2Id);
        paid(2);
        Host.click(menu, R.id.buttonProduct3Id);
        paid(3);
        assertTrue(Host.prefs().getBoolean("NoAds", false));
        assertTrue(Host.prefs().getBoolean("Product3", false));
        assertTrue(consumed.isEmpty());
    }

    @Test
    public void shieldsAreConsumedThenTenAdded() {
        // The shield is consumed, and 1 stored plus 10 gives 11.
        Host.click(menu, R.id.buttonProduct4Id);
        paid(4);
        assertEquals(List.of("com.lorrolix.kartrace.product4"), consumed);
        assertEquals(11, Host.prefs().getInt("protectItem", 0));
    }

    @Test
    public void alreadyOwnedDeliversWithAToastAndCancelledIsIgnored() {
        // -1005, the cancelled answer, stores nothing. 7, already owned, delivers the requested
        // product 2 with the toast.
        Host.click(menu, R.id.buttonProduct2Id);
        menu.shop.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(-1005), null);
        assertFalse(Host.prefs().getBoolean("NoAds", false));
        menu.shop.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(7), null);
        assertTrue(Host.prefs().getBoolean("NoAds", false));
        assertEquals("Delivering your product...", ShadowToast.getTextOfLatestToast());
    }
}
