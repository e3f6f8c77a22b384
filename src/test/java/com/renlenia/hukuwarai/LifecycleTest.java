/*
 * Checks that the back key asks before finishing, and that pause and resume stop sound, save data,
 * reload saved data and rebuild the sound pool without changing the BGM.
 */
package com.renlenia.hukuwarai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Collections;

import lib.GameLib;
import lib.GameLibSound;
import lib.android.GameView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The back key, and the activity's pause and resume. */
public class LifecycleTest extends AppTest {
    private AlertDialog back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The latest dialog shown is the one the back key opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backKeyAsksBeforeFinishing() throws Exception {
        AlertDialog dialog = back();
        assertEquals("終了しますか？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-thread work queued by the click, such as the dialog's dismissal, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The tap only returns once the frame thread has counted it, so this shows the game still
        // runs after cancelling.
        tap(60, 100);

        back().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsAndSavesAndResumeRestores() throws Exception {
        Object pool = field(GameLibSound.class, GameLib.sound, "soundPool");
        GameLib.savedata.set("best", 12);
        // Pausing writes save data to the "data" preferences as strings, so 12 is stored as "12".
        controller.pause();
        assertTrue(playing().isEmpty());
        assertEquals("12", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("best", null));

        GameLib.savedata.set("best", 99);
        // Resume reloads from the preferences, so the unsaved 99 is replaced by the saved 12.
        controller.resume();
        assertEquals(12, GameLib.savedata.getToInt("best"));
        // A new pool is created on resume; playing on it counts from 1.
        assertNotSame(pool, field(GameLibSound.class, GameLib.sound, "soundPool"));
        GameLib.sound.playSE("win");
        assertEquals(1, plays(R.raw.win));
        assertEquals(Collections.singletonList(R.raw.start_bgm), playing());

        tap(GameView.WIDTH / 2, GameView.HEIGHT * 7 / 8);
        waitFor("the game BGM", () -> playing().contains(R.raw.bgm));
        // After a pause and resume in the game, only the game BGM plays, not the title BGM.
        controller.pause().resume();
        assertEquals(Collections.singletonList(R.raw.bgm), playing());

        controller.pause().stop().destroy();
        // A fresh activity after destroy still reads the saved 12.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(12, GameLib.savedata.getToInt("best"));
    }
}
