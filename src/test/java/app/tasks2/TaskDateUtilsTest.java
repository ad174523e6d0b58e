/*
 * Pins the default time zone to UTC around the test, so day boundaries, and with them the Today
 * and Tomorrow labels, do not depend on the machine running it.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Due dates on the Tasks screen: today and tomorrow by label, counts by plural. */
@RunWith(RobolectricTestRunner.class)
public class TaskDateUtilsTest {
    /**
     * Holds the zone from before the test so that restore can put it back, since
     * TimeZone.setDefault changes it for the whole JVM.
     */
    private TimeZone saved;

    @Before
    public void utc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void relativeDatesAndCounts() {
        long now = 1718445600L; // 2024-06-15 10:00 UTC
        // Four hours on is 14:00 the same day.
        assertTrue(TaskDateUtils.formatRelativeDate(now + 4 * 3600, now).startsWith("Today, "));
        // Fourteen and a half hours on is 00:30 the next day, just past midnight, which must
        // already read as tomorrow.
        assertTrue(TaskDateUtils.formatRelativeDate(now + 14 * 3600 + 30 * 60, now).startsWith("Tomorrow, "));
        // Three days on, the label carries the day of the month but not the year, because the year
        // is still the current one.
        String later = TaskDateUtils.formatRelativeDate(now + 3 * 86400, now);
        assertTrue(later, later.contains("18") && !later.contains("2024"));
        // 365 days on falls in the next year, so the year must now appear.
        assertTrue(TaskDateUtils.formatRelativeDate(now + 365 * 86400, now).contains("2025"));
        // A day back is neither today nor tomorrow.
        assertFalse(TaskDateUtils.formatRelativeDate(now - 86400, now).startsWith("T"));
        // Zero gets its own wording rather than a plural form.
        assertEquals("No tasks", TaskDateUtils.formatTaskCount(0));
        assertEquals("1 task", TaskDateUtils.formatTaskCount(1));
        assertEquals("3 tasks", TaskDateUtils.formatTaskCount(3));
    }
}
