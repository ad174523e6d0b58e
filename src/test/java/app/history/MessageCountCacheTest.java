/*
 * Exercises MessageCountCache's per-index instances and its secondary values keyed by message id
 * and dialog. The test checks that a recorded value only rises and that a zero is stored as 1. It
 * also checks that removeExpired(100) drops values at or below 100 and that removeSecondary drops
 * a single entry.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MessageCountCacheTest {
    @Test
    public void editTimesOnlyRiseAndExpireByDialog() {
        // Index 4 yields no instance while index 2 does, and peekInstance hands back that same
        // object.
        assertNull(MessageCountCache.getInstance(4));
        MessageCountCache cache = MessageCountCache.getInstance(2);
        assertSame(cache, MessageCountCache.peekInstance(2));
        // The instance lives for the whole process, so it is emptied before sizes are counted.
        cache.clear();

        cache.recordValue(10, 100, -5L);
        cache.recordValue(10, 90, -5L);
        cache.recordValue(11, 0, -5L);
        cache.recordValue(1, 300, 7L);
        assertEquals(100, cache.getSecondaryValue(10, -5L));
        assertEquals(1, cache.getSecondaryValue(11, -5L));
        assertEquals(3, cache.secondarySize);

        cache.removeExpired(100);
        assertEquals(0, cache.getSecondaryValue(10, -5L));
        assertEquals(1, cache.secondarySize);
        // secondaryMap holds one entry per dialog. Dialog -5 lost both its values, 100 and 1, and
        // its entry went with them, leaving only dialog 7.
        assertEquals(1, cache.secondaryMap.size());
        assertEquals(300, cache.getSecondaryValue(1, 7L));

        cache.recordValue(3, 50, -5L);
        cache.removeSecondary(1, 7L);
        assertEquals(1, cache.secondarySize);
        assertEquals(50, cache.getSecondaryValue(3, -5L));
    }
}
