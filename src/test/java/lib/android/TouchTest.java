/*
 * Feeds motion events to Touch and checks that frames are counted only on update, that coordinates
 * are divided by the scale, and that a second pointer's press is reported separately.
 */
package lib.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
    @Test
    public void countsHeldFramesAndScalesToTheGameScreen() {
        Touch touch = new Touch();
        // Down at (200,100) reads as (100,200): x divided by 2, y divided by 0.5.
        touch.setScale(2, 0.5);
        touch.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        // The count stays 0 until update, so presses are counted per frame.
        assertEquals(0, touch.getCount());
        touch.update();
        assertTrue(touch.isTouchedMoment());
        assertEquals(100, touch.getX(), 0);
        assertEquals(200, touch.getY(), 0);
        // A second pointer going down gives its own first frame, and the first pointer's x stays
        // 100.
        touch.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN, 0, 0, 0));
        touch.update();
        assertTrue(touch.isTouchedMoment(2));
        assertEquals(100, touch.getX(), 0);
        // After up and update the count resets to 0.
        touch.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        touch.update();
        assertEquals(0, touch.getCount());
        assertFalse(touch.isTouched());
    }
}
