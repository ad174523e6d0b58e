/*
 * Checks that EventParams writes JSON that org.json reads back, and that NameSanitizer maps
 * telemetry names to an accepted form, or else to "unknown" or null.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventJsonTest {
    @Test
    public void eventParamsWriteJsonThatReadsBack() throws Exception {
        // put takes the value first and the key second; the values cover a string, a number,
        // strings holding a quote and a newline, an int array and a raw JSON fragment.
        EventParams params = new EventParams();
        params.put("first", "name");
        params.put(3, "count");
        params.put(Arrays.asList("a\"b", "c\nd"), "list");
        params.put(new int[] {4, 5}, "array");
        params.put(new JsonString("{\"raw\":true}"), "props");
        // Putting "name" again replaces its value but keeps its first place among the keys, as the
        // last assertion shows.
        params.put("second", "name");

        JSONObject json = new JSONObject(params.toString());
        assertEquals("second", json.getString("name"));
        assertEquals(3, json.getInt("count"));
        assertEquals("c\nd", json.getJSONArray("list").getString(1));
        assertEquals(5, json.getJSONArray("array").getInt(1));
        assertEquals(true, json.getJSONObject("props").getBoolean("raw"));
        assertEquals("name", json.keys().next());
    }

    @Test
    public void telemetryNamesPassTheGateOrBecomeUnknown() {
        assertEquals("sqlite_5", NameSanitizer.sqliteCodeName(5));
        assertEquals("unknown", NameSanitizer.sqliteCodeName(-1));
        assertEquals("http_404", NameSanitizer.httpStatusName(404));
        assertEquals("unknown", NameSanitizer.httpStatusName(600));
        // A name with a capital letter does not pass and becomes "unknown".
        assertEquals("unknown", NameSanitizer.validOrUnknown("Timeout"));
        // 64 characters is the longest name that passes; 65 gives null.
        assertNull(NameSanitizer.validOrNull("a".repeat(65)));
        assertEquals("a".repeat(64), NameSanitizer.validOrNull("a".repeat(64)));
    }
}
