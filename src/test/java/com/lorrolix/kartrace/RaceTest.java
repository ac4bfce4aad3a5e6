/*
 * Robolectric tests of the race. Each opens the race from the menu's play button and drives
 * GameSurfaceView on Host.Surface, where each step lets a given number of frames be drawn. They
 * check starting by touch, steering off the track, jumps, holes and broken bridges, the shield,
 * pausing and resuming, double points, and the end of the game loop. Other tests call the game
 * thread's checks directly with chosen paths and positions. The @After stop ends the game thread,
 * so no frames run on into the next test.
 */
package com.lorrolix.kartrace;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The race on the default 320 x 470 screen: the steering band is y 376 to 423, the kart at y 329. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceTest {

    /**
     * The kart's colour. A pixel of it at (15, 340) shows the kart drawn there after it has
     * steered to x 5.
     */
    private static final int KART = Color.rgb(21, 101, 192);

    private Host.Surface surface;
    private GameSurfaceView view;

    private GameActivity play() {
        // Cleared so each race starts from zero instead of from a continued score.
        Constants.continuingGame = false;
        Host.click(Host.launch().get(), R.id.buttonPlayId);
        GameActivity game = Host.open(GameActivity.class);
        surface = new Host.Surface(game);
        view = surface.view;
        return game;
    }

    @After
    public void stopRace() throws InterruptedException {
        if (surface != null) {
            surface.stop();
        }
    }

    private void putHoleAndBrokenBridgeOnTheKart() {
        // Puts both obstacles 12 to the left of and 10 above the kart's position, so they overlap
        // it in the hit checks.
        view.xPositionOfHole = view.xPositionOfBrokenBridge = view.xPositionOfPlayer - 12;
        view.yPositionOfHole = view.yPositionOfBrokenBridge = view.yPositionOfPlayer - 10;
        view.holeShouldMove = true;
    }

    private static Path strip(float left, float right) {
        // One track piece covering the full 470 px height between the given x values.
        return piece(left, 0, right, 470);
    }

    private static Path piece(float left, float top, float right, float bottom) {
        Path path = new Path();
        path.addRect(left, top, right, bottom, Path.Direction.CW);
        return path;
    }

    @Test
    public void playOpensTheRaceWhichWaitsForTheFirstTouchInTheBand() throws InterruptedException {
        GameActivity game = play();
        assertSame(view, ((ViewGroup) game.findViewById(R.id.layout)).getChildAt(0));
        // y 200 is above the steering band, so the race does not start and three frames score
        // nothing.
        surface.touch(ACTION_DOWN, 160, 200);
        surface.step(3);
        assertEquals(0f, view.points, 0);
    }

    @Test
    public void touchesInTheBandStartAndSteerAndLeavingTheTrackBlinksAndEndsTheRace() throws Exception {
        play();
        // Four frames after the start give 2 points, which is 0.5 per frame.
        surface.touch(ACTION_DOWN, 160, 400);
        surface.step(4);
        assertEquals(2f, view.points, 0);

        // Moving to x 5 leaves the track, so the next frame ends the race with sound 1. The kart
        // then blinks: off 50 ms later, on again by 400 ms. After the end delay the thread ends
        // and opens game over showing the 2 points.
        surface.touch(ACTION_MOVE, 5, 400);
        surface.step(1);
        assertTrue(view.gameIsOver);
        assertTrue(Constants.mediaPlayer_1.isPlaying());
        Thread.sleep(50);
        surface.step(1);
        assertNotEquals(KART, surface.frame.getPixel(15, 340));
        Thread.sleep(350);
        surface.step(1);
        assertEquals(KART, surface.frame.getPixel(15, 340));
        Thread.sleep(1500);
        surface.step(1);
        view.gameThread.join(5000);

        GameOverActivity over = Host.open(GameOverActivity.class);
        assertEquals("2", ((TextView) over.findViewById(R.id.gameover_score_number)).getText().toString());
    }

    @Test
    public void liftingTheFingerJumpsOverAHole() throws InterruptedException {
        // Lifting the finger starts a jump with sound 6, and a hole under the kart during the jump
        // does not end the race.
        play();
        surface.touch(ACTION_DOWN, 160, 400);
        surface.touch(ACTION_UP, 160, 400);
        assertTrue(view.isPlayerJumping);
        assertTrue(Constants.mediaPlayer_6.isPlaying());
        putHoleAndBrokenBridgeOnTheKart();
        surface.step(2);
        assertFalse(view.gameIsOver);
    }

    @Test
    public void aHoleUnderTheKartEndsTheRace() throws InterruptedException {
        play();
        surface.touch(ACTION_DOWN, 160, 400);
        putHoleAndBrokenBridgeOnTheKart();
        surface.step(1);
        assertTrue(view.gameIsOver);
        assertTrue(Constants.mediaPlayer_4.isPlaying());
    }

    @Test
    public void shieldIconGivesAFiveSecondShield() throws InterruptedException {
        // With one stored shield, touching the icon at (20, 30) starts it with sound 5. Moving its
        // start 5001 ms back ends it at the next frame and stores 0, so the next race has no
        // shield.
        Host.prefs().edit().putInt("protectItem", 1).commit();
        play();
        surface.touch(ACTION_DOWN, 20, 30);
        assertTrue(view.isUsingProtection);
        assertTrue(Constants.mediaPlayer_5.isPlaying());
        surface.step(1);
        assertTrue(view.isUsingProtection);
        view.initialTimeOfProtection -= 5001;
        surface.step(1);
        assertFalse(view.isUsingProtection);
        assertEquals(0, Host.prefs().getInt("protectItem", -1));

        surface.stop();
        play();
        assertFalse(view.hasProtectItem);
    }

    @Test
    public void pauseHaltsTheRaceResumeGoesOnAndMenuEndsItWithItsScore() throws InterruptedException {
        // Four frames give 2 points. After pause, the frame already under way still adds 0.5 and
        // later frames stay blocked even when allowed. Resume draws the two frames already
        // released, reaching 3.5 points, and the game over shows 3.
        GameActivity game = play();
        surface.touch(ACTION_DOWN, 160, 400);
        surface.step(4);
        Host.click(game, R.id.buttonPauseId);
        assertEquals(View.VISIBLE, game.findViewById(R.id.pauseLayout).getVisibility());
        // The frame that was already under way is finished; no other is drawn.
        surface.step(1);
        int frames = surface.drawn.get();
        surface.allowed.release(2);
        Thread.sleep(200);
        assertEquals(frames, surface.drawn.get());
        assertEquals(2.5f, view.points, 0);

        Host.click(game, R.id.buttonResumeId);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.pauseLayout).getVisibility());
        surface.awaitDrawn(frames + 2);
        assertEquals(3.5f, view.points, 0);

        Host.click(game, R.id.buttonPauseId);
        Host.click(game, R.id.buttonMenuId);
        GameOverActivity over = Host.open(GameOverActivity.class);
        assertEquals("3", ((TextView) over.findViewById(R.id.gameover_score_number)).getText().toString());
    }

    @Test
    public void losingTheSurfaceEndsTheGameLoopBeforeTheSurfaceGoes() {
        // The thread waiting in lockCanvas is given one frame so it can see the pause. When
        // surfaceDestroyed returns, the thread must have ended.
        play();
        // Leaving the app pauses the screen, then its surface is destroyed.
        view.paused = true;
        surface.allowed.release(1);
        view.surfaceDestroyed(null);
        assertFalse(view.gameThread.isAlive());
    }

    @Test
    public void trackTestTriesTheCurrentPieceThenTheNextWrappingTwoToZero() {
        play();
        // The kart is near x 160. Index 0 covers it. Index 2 misses but wraps to 0, which covers
        // it. Index 1 misses and so does its next piece, 2, so the race ends.
        view.paths[0] = strip(150, 170);
        view.paths[1] = strip(0, 20);
        view.paths[2] = strip(300, 320);
        view.pathIndexToCheckCollision = 0;
        view.gameThread.checkForCollision();
        assertFalse(view.gameIsOver);
        view.pathIndexToCheckCollision = 2;
        view.gameThread.checkForCollision();
        assertFalse(view.gameIsOver);
        view.pathIndexToCheckCollision = 1;
        view.gameThread.checkForCollision();
        assertTrue(view.gameIsOver);
    }

    @Test
    public void aKartOnAPiecesLastPartialRowStaysInTheRace() {
        play();
        // The kart's test point is on row 329, whose centre 329.5 lies before the join at 329.73.
        view.paths[0] = piece(0, 0, 320, 329.73f);
        view.paths[1] = piece(0, 329.73f, 320, 470);
        // The test point on row 329 falls inside the first piece, so checking index 0 keeps the
        // race going.
        view.pathIndexToCheckCollision = 0;
        view.gameThread.checkForCollision();
        assertFalse(view.gameIsOver);
    }

    @Test
    public void holeAndBrokenBridgeHitBoxesSpareJumpShieldAndGlancingContact() {
        play();
        // Jumping, and then the shield, each spare the kart from both obstacles.
        GameSurfaceView.GameThread race = view.gameThread;
        putHoleAndBrokenBridgeOnTheKart();
        view.isPlayerJumping = true;
        race.checkForCollisionWithHole();
        race.checkForCollisionWithBrokenBridge();
        view.isPlayerJumping = false;
        view.isUsingProtection = true;
        race.checkForCollisionWithHole();
        race.checkForCollisionWithBrokenBridge();
        view.isUsingProtection = false;
        // Only the hole's outer tenth reaches the kart's top half.
        view.yPositionOfHole = view.yPositionOfPlayer + 16;
        race.checkForCollisionWithHole();
        assertFalse(view.gameIsOver);

        race.checkForCollisionWithBrokenBridge();
        assertTrue(view.gameIsOver);
        view.gameIsOver = false;
        // At 10 below the kart, the hole reaches past its outer tenth into the kart's top half and
        // ends the race, while at 16 below it did not.
        view.yPositionOfHole = view.yPositionOfPlayer + 10;
        race.checkForCollisionWithHole();
        assertTrue(view.gameIsOver);
    }

    @Test
    public void noJumpWhileShieldedOrAfterACrash() {
        // playerJump does nothing while the shield is on or after the race has ended.
        play();
        view.isUsingProtection = true;
        view.gameThread.playerJump();
        view.isUsingProtection = false;
        view.gameIsOver = true;
        view.gameThread.playerJump();
        assertFalse(view.isPlayerJumping);
    }

    @Test
    public void product3DoublesTheScoreRate() throws InterruptedException {
        // Product 3 doubles the rate, so four frames give 4 points instead of 2.
        Host.prefs().edit().putBoolean("Product3", true).commit();
        play();
        surface.touch(ACTION_DOWN, 160, 400);
        surface.step(4);
        assertEquals(4f, view.points, 0);
    }

    @Test
    public void shieldIsGivenOncePerRace() throws InterruptedException {
        // With two stored shields, one use leaves 1, and a second touch in the same race starts
        // none.
        Host.prefs().edit().putInt("protectItem", 2).commit();
        play();
        surface.touch(ACTION_DOWN, 20, 30);
        view.initialTimeOfProtection -= 5001;
        surface.step(1);
        surface.touch(ACTION_DOWN, 20, 30);
        assertFalse(view.isUsingProtection);
        assertEquals(1, Host.prefs().getInt("protectItem", 0));
    }
}
