/*
 * Loads one strip image in four ways through a GameLibImage subclass and checks the number of
 * pieces, their sizes and their first pixels. With chips 2 pixels square, a piece's top-left pixel
 * shows which chip it starts in.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.renlenia.hukuwarai.MainActivity;
import com.renlenia.hukuwarai.R;

import lib.android.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The colour strip is 16 chips of 2x2: black, white, red, green, ... */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLibImageTest {
    /**
     * Registers the same strip under four names, one for each load form.
     */
    private static class Forms extends GameLibImage {
        @Override
        protected void loadImages() {
            load("whole", R.drawable.color);
            // Cuts 2x1 pieces, 16 across and 2 down, read row by row into 32 pieces.
            load("grid", R.drawable.color, 2, 1, 16, 2);
            load("row", R.drawable.color, 2, 2, 16);
            // A single 4x2 piece, covering the first two chips.
            load("chip", R.drawable.color, 4, 2);
        }
    }

    /**
     * The top-left pixel, which names the chip where a piece starts.
     */
    private static int colour(ImageData chip) {
        return chip.getBitmap().getPixel(0, 0);
    }

    @Test
    public void theFourLoadFormsCutTheImage() {
        Robolectric.buildActivity(MainActivity.class).create();
        GameLibImage image = new Forms();
        assertEquals(1, image.get("whole").length);
        assertEquals(32, image.get("whole")[0].getWidth());

        ImageData[] grid = image.get("grid");
        assertEquals(32, grid.length);
        assertEquals(Color.WHITE, colour(grid[1]));
        // Index 16 starts the second row of pieces, back at the black chip.
        assertEquals(Color.BLACK, colour(grid[16]));
        assertEquals(Color.RED, colour(grid[18]));
        // Pieces in this form are one pixel high, half a chip.
        assertEquals(1, grid[18].getBitmap().getHeight());

        ImageData[] row = image.get("row");
        assertEquals(16, row.length);
        assertEquals(Color.GREEN, colour(row[3]));

        ImageData[] chip = image.get("chip");
        assertEquals(1, chip.length);
        // Pixel (2,1) is in the second chip, so the piece spans both black and white.
        assertEquals(Color.WHITE, chip[0].getBitmap().getPixel(2, 1));
        assertEquals(4, chip[0].getWidth());

        // An unknown name reads as null, not an empty array.
        assertNull(image.get("unknown"));
    }
}
