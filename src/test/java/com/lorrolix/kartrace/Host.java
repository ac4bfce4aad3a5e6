package com.lorrolix.kartrace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the Android host gives the tests: the stored settings, the app's start from its launcher,
 * the screens it opens, and a surface for the race.
 */
final class Host {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static ActivityController<MainActivity> launch() {
        // Robolectric plays no sound: each sound is given a length (10 s, so that a started one
        // still plays when a test looks) for MediaPlayer.create to work.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorrolix.kartrace");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that the next started intent names, which must be of the given class. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Lets the slide animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The race's surface: a holder that draws on a bitmap, one frame each time a step allows it. */
    static final class Surface {
        final Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        final Semaphore allowed = new Semaphore(0);
        final AtomicInteger drawn = new AtomicInteger();
        final GameSurfaceView view;

        Surface(GameActivity game) {
            view = game.gameSurfaceView;
            view.surfaceCreated((SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                    new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                        if (method.getName().equals("lockCanvas")) {
                            allowed.acquireUninterruptibly();
                            return new Canvas(frame);
                        }
                        drawn.incrementAndGet();
                        return null;
                    }));
        }

        void step(int frames) throws InterruptedException {
            int target = drawn.get() + frames;
            allowed.release(frames);
            awaitDrawn(target);
        }

        void awaitDrawn(int frames) throws InterruptedException {
            for (int i = 0; i < 500 && drawn.get() < frames; i++) {
                Thread.sleep(10);
            }
        }

        void touch(int action, float x, float y) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }

        /** Ends the game loop, as the game over does, and waits for its thread. */
        void stop() throws InterruptedException {
            view.gameThread._run = false;
            view.paused = false;
            allowed.release(1000);
            view.gameThread.join(5000);
        }
    }
}
