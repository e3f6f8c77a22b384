/*
 * Checks Savedata's fallbacks without an Android runtime: a missing key reads as empty or 0, a
 * non-numeric value as 0 for every number type, and 3000000000, above the int maximum 2147483647,
 * reads as 0 through getToInt.
 */
package lib.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SavedataTest {
    @Test
    public void missingAndNonNumericValuesReadAsDefaults() {
        Savedata data = new Savedata();
        assertEquals("", data.getToString("name"));
        assertEquals(0, data.getToInt("name"));
        data.set("name", "mochi");
        assertEquals(0, data.getToInt("name"));
        assertEquals(0, data.getToLong("name"));
        assertEquals(0, data.getToDouble("name"), 0);
        data.set("score", 3000000000L);
        assertEquals(3000000000L, data.getToLong("score"));
        assertEquals(0, data.getToInt("score"));
        data.set("rate", 0.5);
        assertEquals(0.5, data.getToDouble("rate"), 0);
    }
}
