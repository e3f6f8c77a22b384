/*
 * Checks the screen right after launch: the three title sprites in draw order, the title BGM as
 * the only player, and portrait orientation.
 */
package com.renlenia.hukuwarai;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The start command: MainActivity up to its title screen. */
public class StartTest extends AppTest {
    @Test
    public void launchShowsTheTitleWithItsBgm() throws Exception {
        assertEquals(Arrays.asList("main_back", "start_front", "start_button"), shown());
        assertEquals(Collections.singletonList(R.raw.start_bgm), playing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Prints the title state to the test output.
        System.out.println("Title screen shows " + shown() + "; BGM playing: start_bgm");
    }
}
