/*
 * Draws three images and one text through Renderer onto a bitmap canvas and checks pixels for
 * centring, rotation, fading and text colour.
 */
package lib.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Display;

import com.renlenia.hukuwarai.MainActivity;

import lib.GameLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RendererTest {
    @Test
    public void recordsAreDrawnCentredTurnedFadedAndAsText() {
        Display d = Robolectric.buildActivity(MainActivity.class).create().get().getWindowManager().getDefaultDisplay();
        // Display aspect ratio relative to game aspect ratio; sizes are divided by it, and the
        // checks below expect a 40-pixel square.
        double scale = (GameView.WIDTH * 1.0 / d.getWidth()) / (GameView.HEIGHT * 1.0 / d.getHeight());
        Bitmap screen = Bitmap.createBitmap(GameView.WIDTH, GameView.HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // finish draws onto whatever canvas the holder hands out, here the screen bitmap.
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return canvas;
            }
        };
        Bitmap eye = GameLib.image.get("eye")[0].getBitmap();
        Renderer renderer = new Renderer();
        // Calls between begin and finish are recorded and drawn when finish locks the holder's
        // canvas.
        renderer.begin();
        renderer.image(100, 100, eye, 40 / scale, 40 / scale, 0, 255);
        renderer.image(300, 100, eye, 40 / scale, 40 / scale, 45, 255);
        renderer.image(100, 300, eye, 40 / scale, 40 / scale, 0, 128);
        renderer.text(300, 300, "TEXT", 40, Color.BLUE, 255);
        renderer.finish(holder);
        renderer.begin();

        int black = eye.getPixel(0, 0);
        // 18 pixels right and up from centre (100,100) is inside the 40-pixel square and matches
        // the eye's corner colour; 22 pixels right is outside.
        assertEquals(black, screen.getPixel(118, 82));
        assertEquals(Color.WHITE, screen.getPixel(122, 100));
        // Turned 45 degrees, the square reaches 28.3 pixels along the axis, so 26 right is inside
        // while the corner point 18 right and 18 up, 36 by the diamond's measure, is outside.
        assertEquals(black, screen.getPixel(326, 100));
        assertEquals(Color.WHITE, screen.getPixel(318, 82));
        // At alpha 128 over white, red is r * 128 / 255 plus about 127 from the white, within 2.
        assertEquals(Color.red(black) * 128 / 255 + 127, Color.red(screen.getPixel(100, 300)), 2);
        boolean blue = false;
        // Any pure blue pixel in the box just above and right of (300, 300) shows the text was
        // drawn.
        for (int x = 300; x < 380; x++) for (int y = 270; y < 300; y++) blue |= screen.getPixel(x, y) == Color.BLUE;
        assertTrue(blue);
    }
}
