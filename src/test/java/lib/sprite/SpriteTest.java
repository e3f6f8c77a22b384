/*
 * Checks sprite draw order by priority and creation, removal only on updateAll, first-frame
 * rectangle hits, and alpha clamping.
 */
package lib.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.renlenia.hukuwarai.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.GameLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
    @Before
    public void registerImages() {
        // Creating the activity sets up GameLib, so image names resolve when sprites are built.
        Robolectric.buildActivity(MainActivity.class).create();
    }

    private static List<String> drawOrder() {
        List<String> names = new ArrayList<>();
        // Reads the package-private list directly, in draw order.
        for (SpriteImage s : GameLib.sprite.sprites) names.add(s.getName());
        return names;
    }

    @Test
    public void spritesDrawByPriorityThenCreationAndGoWhenDeleted() {
        // Priorities 20, 0, 4, 0, 50: each insert moves back only past higher priorities, so
        // main_front stops after main_back, as equal priorities keep creation order.
        new SpriteImage(240, 381, 20, "start_button");
        new SpriteImage(240, 381, 0, "main_back");
        SpriteImage frame = new SpriteImage(240, 600, 4, "frame");
        new SpriteImage(240, 381, 0, "main_front");
        new SpriteImage(240, 381, 50, "return_button");
        assertEquals(Arrays.asList("main_back", "main_front", "frame", "start_button", "return_button"), drawOrder());

        // Marking does not remove; the sprite stays listed until updateAll.
        frame.setDelete();
        assertEquals(5, drawOrder().size());
        GameLib.sprite.updateAll();
        assertEquals(Arrays.asList("main_back", "main_front", "start_button", "return_button"), drawOrder());
    }

    /**
     * Applies the event, then updates as one frame would.
     */
    private static void touch(int action, double x, double y) {
        GameLib.touch.onTouch(MotionEvent.obtain(0, 0, action, (float) x, (float) y, 0));
        GameLib.touch.update();
    }

    @Test
    public void aHitIsTheFirstFrameOfATouchInsideTheRectangle() {
        SpriteImage button = new SpriteImage(240, 666, 20, "start_button");
        // 339 is 99 right of the centre at 240 and hits; the move on the next frame is no longer
        // the first frame and misses.
        touch(MotionEvent.ACTION_DOWN, 339, 705);
        assertTrue(button.hitCheckRectToTouchMoment());
        touch(MotionEvent.ACTION_MOVE, 339, 705);
        assertFalse(button.hitCheckRectToTouchMoment());
        touch(MotionEvent.ACTION_UP, 339, 705);
        // 341 is 101 right and misses; 707 is 41 below the centre at 666 and misses.
        touch(MotionEvent.ACTION_DOWN, 341, 666);
        assertFalse(button.hitCheckRectToTouchMoment());
        touch(MotionEvent.ACTION_UP, 0, 0);
        touch(MotionEvent.ACTION_DOWN, 240, 707);
        assertFalse(button.hitCheckRectToTouchMoment());
    }

    @Test
    public void alphaStaysWithinWhatTheRendererTakes() {
        SpriteImage frame = new SpriteImage(240, 600, 4, "frame");
        // 255 - 300 = -45 is clamped to 0, and 260 to 255.
        assertEquals(0, frame.setAlpha(frame.getAlpha() - 300).getAlpha());
        assertEquals(255, frame.setAlpha(260).getAlpha());
    }
}
