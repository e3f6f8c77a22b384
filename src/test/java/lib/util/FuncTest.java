/*
 * Tests that Func measures angles in degrees and that getAngle and getDistance, taken from one
 * point, rebuild the other.
 */
package lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FuncTest {
    @Test
    public void anglesAreDegreesThatLeadBackToThePoint() {
        assertEquals(0, Func.cos(90), 1e-9);
        assertEquals(-1, Func.sin(270), 1e-9);
        assertEquals(5, Func.getDistance(1, 1, 4, 5), 1e-9);
        assertEquals(90, Func.getAngle(0, 0, 0, 10), 1e-9);
        // Only the magnitude is checked, so a result of 180 or -180 passes.
        assertEquals(180, Math.abs(Func.getAngle(0, 0, -3, 0)), 1e-9);
        double[][] points = {{200, 100}, {40, 310}, {300, 500}};
        for (double[] p : points) {
            double a = Func.getAngle(240, 304, p[0], p[1]), d = Func.getDistance(240, 304, p[0], p[1]);
            // Each point lies in a different quadrant around (240, 304) and must be rebuilt from
            // its angle and distance.
            assertEquals(p[0], 240 + Func.cos(a) * d, 1e-9);
            assertEquals(p[1], 304 + Func.sin(a) * d, 1e-9);
        }
    }
}
