/*
 * Tests the title field's input filter and the title check. TextFilter(0) keeps a title on one
 * line and at most 200 characters. TaskTextFilter(1) caps text at 100 characters, and
 * TaskTextFilter(2) strips line breaks. TaskTextUtils.findFilter returns a StatusCode whose code
 * classifies a raw title and whose detail carries the cleaned text. The filters are called
 * directly with (source, start, end, dest, dstart, dend): null keeps the typed text as is, and an
 * empty result drops it.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import app.folders.StatusCode;
import app.folders.TaskTextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title field's input filter and the title check behind it. */
@RunWith(RobolectricTestRunner.class)
public class TaskTextFilterTest {

    /**
     * Builds titles of an exact length, for checks at and just past a limit.
     */
    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(c);
        return sb.toString();
    }

    @Test
    public void titleFilterKeepsOneLineWithinTheLimit() {
        TextFilter filter = new TextFilter(0);
        SpannableStringBuilder dest = new SpannableStringBuilder("Buy");
        assertNull(filter.filter(" milk", 0, 5, dest, 3, 3));
        // A newline makes TextFilter reject the whole insertion, while TaskTextFilter(2) below
        // keeps the text around it.
        assertEquals("", filter.filter("\nmilk", 0, 5, dest, 3, 3).toString());
        SpannableStringBuilder full = new SpannableStringBuilder(repeat('a', 200));
        // At 200 characters one more is refused, so 200 is the ceiling.
        assertEquals("", filter.filter("b", 0, 1, full, 200, 200).toString());
        // Shortening a title that is over the limit is still allowed
        SpannableStringBuilder over = new SpannableStringBuilder(repeat('a', 210));
        // Replacing characters 0..5 with nothing takes 210 down to 205, still over 200, yet the
        // edit passes.
        assertNull(filter.filter("", 0, 0, over, 0, 5));

        // Outer spaces are trimmed and the line break with its indent becomes one space, giving
        // code 1 and "Buy milk".
        StatusCode ok = TaskTextUtils.findFilter("  Buy\n  milk ");
        assertEquals(1, ok.code);
        assertEquals("Buy milk", ok.detail);
        // Only whitespace and a zero-width space count as blank, code 2.
        assertEquals(2, TaskTextUtils.findFilter(" \u200b\n").code);
        // One character past the 200 limit gives code 3.
        assertEquals(3, TaskTextUtils.findFilter(repeat('\u0436', 201)).code);
    }

    @Test
    public void taskTextFilterCapsLengthAndStripsLineBreaks() {
        TaskTextFilter cap = new TaskTextFilter(1);
        SpannableStringBuilder full = new SpannableStringBuilder(repeat('a', 100));
        assertEquals("", cap.filter("b", 0, 1, full, 100, 100).toString());
        SpannableStringBuilder shorter = new SpannableStringBuilder(repeat('a', 99));
        assertNull(cap.filter("b", 0, 1, shorter, 99, 99));

        TaskTextFilter oneLine = new TaskTextFilter(2);
        SpannableStringBuilder dest = new SpannableStringBuilder("Buy");
        // " milk\nnow" loses just its newline and becomes " milknow".
        assertEquals(" milknow", oneLine.filter(" milk\nnow", 0, 9, dest, 3, 3).toString());
        assertNull(oneLine.filter(" milk", 0, 5, dest, 3, 3));
    }
}
