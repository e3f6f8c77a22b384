/*
 * Before each test it launches MainActivity, gives every BGM player media info, fires the surface
 * callbacks by hand and waits for a player to start; after each test it destroys the surface and
 * joins the frame thread. Subclasses read game state through reflection and shadows: the live
 * sprite list, which players are STARTED, and sound-pool playbacks. They drive input by sending
 * touch events in game coordinates and then waiting until the frame thread has counted them.
 */
package com.renlenia.hukuwarai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.GameLib;
import lib.GameLibSound;
import lib.android.GameView;
import lib.sprite.SpriteImage;
import lib.sprite.SpriteManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts MainActivity up to its title BGM, doing the phone's part: the BGM decoder (the media info
 * provider) and the screen surface, whose creation starts GameView's frame thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Players are created while the tests run and read by playing() on the test thread, so a
     * copy-on-write list lets playing() iterate while new players are added.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    private GameView view;

    @Before
    public void launch() throws Exception {
        GameView.WAITTIME = 10;
        // Every source reports a 600 ms length and no preparation delay; without media info the
        // BGM never starts, as GameLibSoundTest checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // Keeps every player's shadow so playing() can check its state and source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The game view is the first child of the first child of the content frame.
        view = (GameView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The fake holder does not call its callbacks by itself, so without this step no frame
        // thread runs and every later wait would time out.
        for (SurfaceHolder.Callback c : holder().getCallbacks()) c.surfaceCreated(holder());
        // Setup is only done once some player is STARTED, so tests begin on a running title
        // screen.
        waitFor("the title BGM", () -> !playing().isEmpty());
    }

    @After
    public void destroySurface() throws Exception {
        // The thread is read before the callbacks run; a null field means no frame thread was
        // started, and the join is skipped.
        Thread frames = field(GameView.class, view, "thread");
        for (SurfaceHolder.Callback c : holder().getCallbacks()) c.surfaceDestroyed(holder());
        // Waits up to 5 seconds for the frame thread to finish, so it does not keep running into
        // the next test.
        if (frames != null) frames.join(5000);
    }

    private ShadowSurfaceView.FakeSurfaceHolder holder() {
        return shadowOf(view).getFakeSurfaceHolder();
    }

    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 5 ms for up to 20 seconds and fails with the given description; an exception
        // from the condition ends the wait at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** The live sprites in draw order. */
    protected static List<SpriteImage> sprites() throws Exception {
        // Copies the list so callers see one snapshot while the frame thread keeps changing it.
        return new ArrayList<>(AppTest.<List<SpriteImage>>field(SpriteManager.class, GameLib.sprite, "sprites"));
    }

    protected static List<String> shown() throws Exception {
        List<String> names = new ArrayList<>();
        for (SpriteImage s : sprites()) names.add(s.getName());
        return names;
    }

    protected static SpriteImage sprite(String name) throws Exception {
        for (SpriteImage s : sprites()) if (s.getName().equals(name)) return s;
        return null;
    }

    /** The raw ids of the BGM players that are playing. */
    protected List<Integer> playing() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            if (p.getState() == ShadowMediaPlayer.State.STARTED) ids.add(p.getSourceResId());
        }
        return ids;
    }

    /** How often the sound effect has been played on the current pool. */
    protected static int plays(int raw) throws Exception {
        // The pool is read fresh on each call, so after a resume replaces it the count starts
        // again from zero.
        SoundPool pool = field(GameLibSound.class, GameLib.sound, "soundPool");
        return shadowOf(pool).getResourcePlaybacks(raw).size();
    }

    protected void tap(double x, double y) throws Exception {
        // Two frames are enough for the press's first frame to be seen.
        hold(x, y, 2);
    }

    /** Presses at game point (x, y) until the frame thread has counted that many frames, then lets go. */
    protected void hold(double x, double y, int frames) throws Exception {
        press(MotionEvent.ACTION_DOWN, x, y);
        // The count is raised by Touch.update on the frame thread, not by the event itself, so
        // this shows the game has seen the press.
        waitFor("the press", () -> GameLib.touch.getCount() >= frames);
        press(MotionEvent.ACTION_UP, x, y);
        // A zero count means the release has been processed, so the next press starts a new touch.
        waitFor("the release", () -> GameLib.touch.getCount() == 0);
    }

    private void press(int action, double x, double y) {
        // Game coordinates are scaled to view pixels by the view's size over the game size; if the
        // view were twice GameView.WIDTH wide, game x 100 would be sent as pixel 200.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action,
                (float) (x * view.getWidth() / GameView.WIDTH), (float) (y * view.getHeight() / GameView.HEIGHT), 0));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Class<?> type, Object owner, String name) throws Exception {
        // Reads a declared private field of the given class; the unchecked cast means a wrong
        // expected type fails only where the caller uses the value.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
