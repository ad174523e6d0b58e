/*
 * Checks EventTracker as session sources and rules feed it. A session start yields its events in
 * order with sequence numbers, and repeated screen views are throttled. Recorded errors are summed
 * into one event at session end, and the end events fit into a batch. A second test shows that
 * events the tracker refuses give null and use no sequence number.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.dispatch3.AudioBuffer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    /**
     * Each tracker result is an EventRecord whose json field holds the serialized event.
     */
    private static JSONObject json(Object record) throws Exception {
        return new JSONObject(((EventRecord) record).json);
    }

    @Test
    public void sessionEventsAreBuiltThrottledAndBatched() throws Exception {
        EventTracker tracker = new EventTracker(new AudioBuffer(0));
        // Screen 25 produces a second event naming tg.settings, with sequence number 1.
        List start = new SessionEventSource(1_000L, 5_000L, 1, 25).events(tracker);
        assertEquals(2, start.size());
        assertEquals("app.session_start", json(start.get(0)).getString("name"));
        assertEquals("launch", json(start.get(0)).getJSONObject("props").getString("trigger"));
        assertEquals(1, json(start.get(1)).getInt("seq"));
        assertEquals("tg.settings", json(start.get(1)).getJSONObject("props").getString("screen"));

        // The same screen view is dropped at 34_999 and kept at 35_000, so repeats within 30 s of
        // the one logged at 5_000 are throttled.
        assertTrue(tracker.track(EventFactory.screenView(25), 2_000L, 34_999L).isEmpty());
        assertEquals(1, tracker.track(EventFactory.screenView(25), 3_000L, 35_000L).size());

        // Two identical errors are counted, not sent twice: the end events carry one
        // error.occurred with count 2, and domain 1 reads as "network".
        tracker.recordError(1, "timeout");
        tracker.recordError(1, "timeout");
        List end = new SessionEndRule(4_000L, 1, 95_500L).events(tracker);
        assertEquals("error.occurred", json(end.get(0)).getString("name"));
        assertEquals(2, json(end.get(0)).getJSONObject("props").getInt("count"));
        assertEquals("network", json(end.get(0)).getJSONObject("props").getString("domain"));
        JSONObject tail = json(end.get(1)).getJSONObject("props");
        // The session began at 5_000 and ends at 95_500, so its 90_500 ms are reported as 90 whole
        // seconds.
        assertEquals(90, tail.getInt("duration_s"));
        assertEquals("background", tail.getString("reason"));
        assertFalse(tracker.foreground);

        List<String> events = new ArrayList<>();
        for (Object record : end) {
            events.add(((EventRecord) record).json);
        }
        // The batch wraps the serialized events, in order, under "events".
        JSONObject batch = new JSONObject(EventFactory.buildBatch("00000000-0000-4000-8000-000000000000", 0L, "{}", events));
        assertEquals(2, batch.getJSONArray("events").length());
        assertEquals("app.session_end", batch.getJSONArray("events").getJSONObject(1).getString("name"));
    }

    @Test
    public void oversizedEventsAreDroppedWithoutUsingASequenceNumber() {
        EventTracker tracker = new EventTracker(new AudioBuffer(0));
        // Before any session has started, building an event gives null.
        assertNull(tracker.buildEvent(EventFactory.newEvent("app.noop", new EventParams()), 0L));
        new SessionEventSource(0L, 0L, 2, 0).events(tracker);
        EventParams big = new EventParams();
        big.put("x".repeat(3000), "text");
        // A 3000-character value makes the event too large, so it is dropped and the sequence
        // stays where the session start left it.
        assertNull(tracker.buildEvent(EventFactory.newEvent("app.big", big), 0L));
        assertEquals(1, tracker.sequence);
    }
}
