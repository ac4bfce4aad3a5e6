/*
 * Robolectric tests of the game over screen, each starting from a fresh launch through Host so
 * that Constants and the stored settings exist. They check the shown score, best score and lives,
 * and the resizing of texts. They also check when the rate prompt and product offers appear, based
 * on the stored open count and the plays in the session, and the retry, continue, purchase and
 * link buttons. Each game over screen is built directly with Constants.currentScore preset, as a
 * finished race leaves it.
 */
package com.lorrolix.kartrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.lorrolix.kartrace.util.IabResult;
import com.lorrolix.kartrace.util.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverTest {

    private Host.Surface surface;

    @After
    public void stopRace() throws InterruptedException {
        if (surface != null) {
            surface.stop();
        }
    }

    /** A game over with the given score, as the race ends it. */
    private static GameOverActivity gameOver(int score) {
        // Clears the last dialog so that promptTitle sees only this screen's prompt. The prompt
        // tests count each call as one more play in the session.
        ShadowAlertDialog.reset();
        Constants.currentScore = score;
        return Robolectric.buildActivity(GameOverActivity.class).setup().get();
    }

    private static String text(GameOverActivity over, int id) {
        return ((TextView) over.findViewById(id)).getText().toString();
    }

    private static String promptTitle() {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // null when no dialog has been shown since the last reset.
        return prompt == null ? null : shadowOf(prompt).getTitle().toString();
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the main-thread work queued by the button's handler, such as starting the store.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button that should open the race, builds the race from the started intent, and
     * touches the steering band at y 400 to start the kart. Returns the points the race starts
     * with.
     */
    private float raceStartedBy(GameOverActivity over, int button) throws InterruptedException {
        Host.click(over, button);
        surface = new Host.Surface(Host.open(GameActivity.class));
        surface.touch(android.view.MotionEvent.ACTION_DOWN, 160, 400);
        return surface.view.points;
    }

    @Test
    public void showsScoreNewBestAndLivesInReadableLabels() {
        // A score of 7 beats the stored best of 5, so the best becomes 7, is stored, and the
        // new-best sound plays. The lives label here has no space after the x.
        Host.prefs().edit().putInt("BestScore", 5).putInt("Lives", 2).commit();
        Host.launch();
        GameOverActivity over = gameOver(7);
        assertEquals("7", text(over, R.id.gameover_score_number));
        assertEquals("7", text(over, R.id.gameover_best_score));
        assertEquals(7, Host.prefs().getInt("BestScore", 0));
        assertTrue(Constants.mediaPlayer_2.isPlaying());
        assertEquals("x2", text(over, R.id.lifeCountGameOverId));
        // 0.09 of the width, times 1.5.
        assertEquals(0.135f * 320, ((TextView) over.findViewById(R.id.gameover_score_number)).getTextSize(), 1);
    }

    @Test
    public void aTieIsNoNewBest() {
        // A score equal to the stored best is no new best, so sound 2 stays silent.
        Host.prefs().edit().putInt("BestScore", 7).commit();
        Host.launch();
        gameOver(7);
        assertFalse(Constants.mediaPlayer_2.isPlaying());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void resizingShrinksTheScreensAndTheShopsTextsToThreeQuartersAtAnyDensity() {
        // At xhdpi, both the screen's label and the shop's label must end at three quarters of
        // their own size; for example, 60 px becomes 45 px.
        Host.launch();
        GameOverActivity over = gameOver(7);
        TextView score = over.findViewById(R.id.gameover_score_text);
        TextView shopLabel = over.findViewById(R.id.ShopLabelId);
        float scoreSize = score.getTextSize();
        float shopLabelSize = shopLabel.getTextSize();
        over.resizingObjects();
        assertEquals(scoreSize * 0.75f, score.getTextSize(), 0.01f);
        assertEquals(shopLabelSize * 0.75f, shopLabel.getTextSize(), 0.01f);
    }

    @Test
    public void rateDialogComesOnTheSecondPlayAfterThreeOpensAndYesOpensTheStore() {
        // A stored 2 becomes 3 opens at launch. The first game over shows no prompt, the second
        // asks for a rating, and the positive answer opens the details link.
        Host.prefs().edit().putInt("timesOpened", 2).commit();
        Host.launch();
        gameOver(1);
        assertNull(promptTitle());
        gameOver(1);
        assertEquals("Congratulations!", promptTitle());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.lorrolix.kartrace",
                Host.nextStarted().getDataString());
    }

    @Test
    public void rateDialogLaterLetsItComeBackNoStopsItForGood() {
        // Two launches each reach the prompt on the second play. Later (neutral) lets it come
        // back, and No (negative) stores ShouldNotRateLater, so a third launch shows no prompt on
        // its second play.
        Host.prefs().edit().putInt("timesOpened", 2).commit();
        for (int answer : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            Host.launch();
            gameOver(1);
            gameOver(1);
            assertEquals("Congratulations!", promptTitle());
            answer(answer);
        }
        Host.launch();
        gameOver(1);
        gameOver(1);
        assertNull(promptTitle());
        assertTrue(Host.prefs().getBoolean("ShouldNotRateLater", false));
    }

    @Test
    public void beforeThreeOpensTheSecondPlayOffersAProductAndYesBuysIt() {
        // With no stored opens, the launch makes 1, fewer than three. The second play offers a
        // product, and the positive answer must ask for that product: double points is 3, lives is
        // 1, and any other offer is 4.
        Host.launch();
        gameOver(1);
        gameOver(1);
        String offer = promptTitle();
        answer(DialogInterface.BUTTON_POSITIVE);
        int product = offer.startsWith("Double your points") ? 3 : offer.startsWith("Get more lives") ? 1 : 4;
        assertEquals(product, MainActivity.mainActivity.productToBuy);
    }

    @Test
    public void afterThreeOpensTheOfferComesOnTheThirdPlay() {
        // A stored 5 becomes 6 opens, and rating is already refused, so the second play shows
        // nothing and the third shows an offer.
        Host.prefs().edit().putInt("timesOpened", 5).putBoolean("ShouldNotRateLater", true).commit();
        Host.launch();
        gameOver(1);
        gameOver(1);
        assertNull(promptTitle());
        gameOver(1);
        assertTrue(promptTitle() != null);
    }

    @Test
    public void withProduct3OwnedAndLivesLeftTheOfferIsAlwaysProduct4() {
        // With product 3 owned and a life left, the offer is always the shield. The session count
        // is set back to 1 before each game over, so every round is a second play.
        Host.prefs().edit().putBoolean("Product3", true).putInt("Lives", 1).commit();
        Host.launch();
        for (int i = 0; i < 5; i++) {
            Host.prefs().edit().putInt("TimesPlayedInThisSession", 1).commit();
            gameOver(1);
            assertEquals("Protect yourself against the obstacles!", promptTitle());
        }
    }

    @Test
    public void retryStartsARaceFromZero() throws InterruptedException {
        Host.launch();
        // Even after a score of 9, retry starts the race at 0 points.
        assertEquals(0f, raceStartedBy(gameOver(9), R.id.buttonRetryId), 0);
    }

    @Test
    public void continueSpendsALifeAndTheRaceKeepsTheScore() throws InterruptedException {
        // With 2 lives, continue spends one, plays sound 3, and starts the race at the game over's
        // score of 9.
        Host.prefs().edit().putInt("Lives", 2).commit();
        Host.launch();
        assertEquals(9f, raceStartedBy(gameOver(9), R.id.buttonContinueId), 0);
        assertEquals(1, Host.prefs().getInt("Lives", 0));
        assertTrue(Constants.mediaPlayer_3.isPlaying());
    }

    @Test
    public void continueWithoutLivesBuysProduct1AndOnlyAPaidPurchaseContinues() {
        // With no lives, continue only asks to buy product 1 and opens no race. The paid result
        // then adds ten and spends one, 0 + 10 − 1 = 9, sets continuingGame, and must have started
        // the race.
        MainActivity menu = Host.launch().get();
        GameOverActivity over = gameOver(9);
        Host.click(over, R.id.buttonContinueId);
        assertEquals(1, menu.productToBuy);
        assertNull(Host.nextStarted());
        assertEquals(0, Host.prefs().getInt("Lives", 0));

        menu.shop.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0), new Purchase("com.lorrolix.kartrace.product1"));
        assertEquals(9, Host.prefs().getInt("Lives", 0));
        assertTrue(Constants.continuingGame);
        Host.open(GameActivity.class);
    }

    @Test
    public void rateMoreGamesAndOurGamesGoThroughTheMenu() {
        // The game over's link buttons must reach the same store links as the menu, and more games
        // must show the same toast.
        Host.launch();
        GameOverActivity over = gameOver(1);
        Host.click(over, R.id.buttonRateGameOverId);
        assertEquals("market://details?id=com.lorrolix.kartrace",
                Host.nextStarted().getDataString());
        Host.click(over, R.id.buttonOurGamesGameOverId);
        assertTrue(Host.nextStarted().getDataString()
                .startsWith("market://search?q=pub:"));
        Host.click(over, R.id.buttonMoreGamesGameOverId);
        assertEquals("No ad network here: the link cannot open", ShadowToast.getTextOfLatestToast());
    }
}
