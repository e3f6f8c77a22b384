/*
 * Plays a whole game through the real frame thread: the start button opens the game scene and its
 * rules dialog, four taps pin the mouth, two eyes and head in turn, and the result screen shows
 * the face scaled down. Each step waits on sprite names, BGM players or sound-effect counts, since
 * the frame thread changes them asynchronously.
 */
package com.renlenia.hukuwarai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import lib.android.GameView;
import lib.sprite.SpriteImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A game from the title to the result and back, as a player plays it. */
public class PlayTest extends AppTest {
    /**
     * The centre that the body and pinned parts turn around; the body circles at radius 150 from
     * it.
     */
    private static final double CX = GameView.WIDTH / 2, CY = GameView.HEIGHT * 2 / 5;
    /**
     * Tap points for the mouth, first eye, second eye and head, in the order the game asks for
     * them.
     */
    private static final double[][] POINTS = {{240, 180}, {190, 260}, {300, 240}, {240, 100}};

    private static double distance(SpriteImage s, double x, double y) {
        return Math.hypot(s.getX() - x, s.getY() - y);
    }

    private static double angle(SpriteImage s) {
        return Math.toDegrees(Math.atan2(s.getY() - CY, s.getX() - CX));
    }

    /** The sprite of that name as far from the centre as point p. */
    private static SpriteImage placed(String name, double[] p) throws Exception {
        for (SpriteImage s : sprites()) {
            // Parts keep turning after they are pinned, so only the distance from the centre
            // identifies where a part was placed, within 1 unit.
            if (s.getName().equals(name) && Math.abs(distance(s, CX, CY) - Math.hypot(p[0] - CX, p[1] - CY)) < 1) return s;
        }
        return null;
    }

    private AlertDialog startGame() throws Exception {
        tap(GameView.WIDTH / 2, GameView.HEIGHT * 7 / 8);
        // The dialog's decor view must have a handler before answer() can post to it.
        waitFor("the rules dialog", () -> playing().contains(R.raw.bgm) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getWindow().peekDecorView() != null
                && ShadowDialog.getLatestDialog().getWindow().peekDecorView().getHandler() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses はい on the dialog's own thread, and gives the title that it showed. */
    private CharSequence answer(AlertDialog dialog) throws Exception {
        CharSequence[] title = new CharSequence[1];
        // The click must run on the dialog's own thread; the title is read in the same task, so it
        // is set before the click's effects are seen.
        dialog.getWindow().getDecorView().getHandler().post(() -> {
            title[0] = ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // The mouth's voice playing once shows the posted click has run, and with it the title
        // read.
        waitFor("はい", () -> plays(R.raw.mouse_voise) == 1);
        return title[0];
    }

    private void playToTheResult() throws Exception {
        answer(startGame());
        String[] parts = {"mouse", "eye", "eye", "head"};
        for (int i = 0; i < parts.length; i++) {
            final int n = i;
            tap(POINTS[i][0], POINTS[i][1]);
            // Each part must be placed and the stop sound counted n + 1 times before the next tap,
            // so taps never overlap.
            waitFor(parts[i], () -> placed(parts[n], POINTS[n]) != null && plays(R.raw.stop) == n + 1);
        }
        waitFor("the return button", () -> sprite("return_button") != null);
    }

    @Test
    public void startButtonOpensTheGame() throws Exception {
        // A tap away from the start button changes nothing and plays no button sound.
        tap(60, 100);
        assertEquals(Arrays.asList("main_back", "start_front", "start_button"), shown());
        assertEquals(0, plays(R.raw.button));

        AlertDialog dialog = startGame();
        assertEquals(1, plays(R.raw.button));
        assertEquals(Collections.singletonList(R.raw.bgm), playing());
        assertEquals(Arrays.asList("main_back", "main_front", "frame", "mouse_say", "mouse_small", "body"), shown());
        // The body must move off its start angle while staying 150 from the centre, so it is
        // circling, not drifting.
        double start = angle(sprite("body"));
        waitFor("the body turning", () -> angle(sprite("body")) != start
                && Math.abs(distance(sprite("body"), CX, CY) - 150) < 0.5);
        // The rules dialog cannot be dismissed without pressing a button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("あそびかた", answer(dialog));
    }

    @Test
    public void touchesPinThePartsInTurn() throws Exception {
        answer(startGame());
        tap(POINTS[0][0], POINTS[0][1]);
        waitFor("the mouth", () -> placed("mouse", POINTS[0]) != null && sprite("eye_say") != null);
        assertNull(sprite("mouse_say"));
        assertEquals(1, plays(R.raw.eye_voise));
        assertEquals(1, plays(R.raw.stop));
        SpriteImage mouse = placed("mouse", POINTS[0]);
        // turn is the mouth's angle offset from the body's; IEEEremainder wraps differences by
        // 360, so an offset of 10 with the mouth at -178 and the body at 172 gives -360 and
        // passes.
        double turn = angle(mouse) - angle(sprite("body")), at = angle(mouse);
        waitFor("the mouth turning with the body", () -> angle(mouse) != at
                && Math.abs(Math.IEEEremainder(angle(mouse) - angle(sprite("body")) - turn, 360)) < 0.5);

        // Holding for six frames still pins only one part, so the stop sound count is 2.
        hold(POINTS[1][0], POINTS[1][1], 6);
        assertTrue(placed("eye", POINTS[1]) != null);
        assertEquals(2, plays(R.raw.stop));
        assertNull(sprite("head_small"));

        tap(POINTS[2][0], POINTS[2][1]);
        waitFor("the other eye", () -> placed("eye", POINTS[2]) != null && sprite("head_say") != null);
        assertEquals(1, plays(R.raw.head_voise));
        tap(POINTS[3][0], POINTS[3][1]);
        // The head is the last part: once it is placed the head prompt is gone and the stop sound
        // has played four times.
        waitFor("the head", () -> placed("head", POINTS[3]) != null && sprite("dummy") != null);
        assertNull(sprite("head_say"));
        assertEquals(4, plays(R.raw.stop));
    }

    @Test
    public void theResultShowsTheFaceMade() throws Exception {
        playToTheResult();
        assertTrue(shown().containsAll(Arrays.asList("result_back", "result_front")));
        assertNull(sprite("frame"));
        assertTrue(playing().isEmpty());
        assertEquals(1, plays(R.raw.win));
        assertEquals(1, plays(R.raw.end));

        SpriteImage mouse = sprite("mouse");
        // The result face is drawn at 0.9 scale with full opacity, so the 90-wide mouth becomes
        // 81.
        assertEquals(90 * 0.9, mouse.getWidth(), 0.01);
        assertEquals(255, mouse.getAlpha());
        // Display aspect ratio over game aspect ratio; the result's vertical layout is scaled by
        // it.
        double ratio = (GameView.WIDTH * 1.0 / activity.getWindowManager().getDefaultDisplay().getWidth())
                / (GameView.HEIGHT * 1.0 / activity.getWindowManager().getDefaultDisplay().getHeight());
        // The expected centre of the result face, from which the mouth's placement is measured.
        double y = GameView.HEIGHT / 2 - GameView.HEIGHT / 6 * ratio - 15 * ratio;
        // The mouth keeps its pinned distance from the centre, scaled by 0.9.
        assertEquals(0.9 * Math.hypot(POINTS[0][0] - CX, POINTS[0][1] - CY), distance(mouse, 100, y), 0.5);
        double x = mouse.getX();
        // After 50 ms the x has not changed, so parts no longer turn on the result screen.
        Thread.sleep(50);
        assertEquals(x, mouse.getX(), 0);
    }

    @Test
    public void returnButtonGoesBackToTheTitle() throws Exception {
        playToTheResult();
        tap(GameView.WIDTH / 2, GameView.HEIGHT * 4 / 5);
        // The button sound count of 2 is one for start and one for return.
        waitFor("the title", () -> playing().contains(R.raw.start_bgm) && plays(R.raw.button) == 2);
        assertEquals(Arrays.asList("main_back", "start_front", "start_button"), shown());
    }
}
