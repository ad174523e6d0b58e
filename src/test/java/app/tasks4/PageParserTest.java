/*
 * Parses one snapshot page (kind 0, read from "items") and one changes page (kind 1, read from
 * "changes"), both built around the same list row. It checks the parsed rows, the cursor, the
 * partial flag and the counter that is passed through, then refuses an overfull page and an
 * unknown action through assertRefused.
 */
package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.autolink.MultiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server JSON of tasks/snapshot and tasks/changes pages (ResponseParser.parsePage): snapshot
 * rows are items, change rows upserts or deletes; the cursor, server time and has_more carry over;
 * a page over its limit or an unknown change action is refused with its wire path.
 */
@RunWith(RobolectricTestRunner.class)
public class PageParserTest {

    /**
     * A single list row reused by every page below; its revision is a JSON string and its
     * sort_order a number.
     */
    private static final String LIST = "{\"kind\":\"list\",\"id\":\"l1\",\"revision\":\"3\",\"title\":\"Home\",\"sort_order\":2,"
            + "\"created_at\":\"2026-01-01T00:00:00Z\",\"updated_at\":\"2026-01-02T00:00:00Z\"}";

    /**
     * Always passes the counter 4 to parsePage and succeeds only if the refusal names the given
     * wire path.
     */
    private static void assertRefused(int kind, int limit, String body, String path) {
        try {
            ResponseParser.parsePage(kind, limit, body, 4);
            fail(path);
        } catch (InvalidWireValueException e) {
            assertEquals(path, e.wireValue);
        }
    }

    @Test
    public void snapshotAndChangesPagesAreReadRowByRow() {
        MultiAdapter snapshot = ResponseParser.parsePage(0, 50, "{\"schema_version\":1,\"items\":[" + LIST + "],\"cursor\":\"c1\","
                + "\"has_more\":true,\"server_time\":\"2026-01-03T00:00:00Z\"}", 4);
        ListShadow list = (ListShadow) snapshot.items.get(0);
        assertEquals("Home", list.title);
        assertEquals(2, list.sortOrder);
        assertEquals("c1", snapshot.cursor);
        // has_more true becomes partial, which marks that more pages follow.
        assertTrue(snapshot.partial);
        // The last argument of parsePage, 4, is handed back unchanged as counter.
        assertEquals(Integer.valueOf(4), snapshot.counter);

        MultiAdapter changes = ResponseParser.parsePage(1, 50, "{\"schema_version\":1,\"changes\":[{\"action\":\"upsert\",\"item\":" + LIST + "},"
                + "{\"action\":\"delete\",\"kind\":\"task\",\"id\":\"t9\"}],\"cursor\":\"c2\",\"has_more\":false,\"server_time\":\"2026-01-03T00:00:00Z\"}", 4);
        ChangeRecord upsert = (ChangeRecord) changes.items.get(0);
        ChangeRecord delete = (ChangeRecord) changes.items.get(1);
        // The upsert's id is taken from its nested item ("l1"), while the delete takes its id from
        // its own field and has no item.
        assertEquals("l1", upsert.id);
        assertEquals("t9", delete.id);
        assertNull(delete.item);
        assertEquals("c2", changes.cursor);

        // With limit 1, a page of two items is refused at "page.items", so the limit caps the
        // number of rows in a page.
        assertRefused(0, 1, "{\"schema_version\":1,\"items\":[" + LIST + "," + LIST + "],\"cursor\":\"c1\",\"has_more\":false,\"server_time\":\"2026-01-03T00:00:00Z\"}", "page.items");
        // "move" is neither upsert nor delete and is refused at "change.action" before the rest of
        // the row is read.
        assertRefused(1, 50, "{\"schema_version\":1,\"changes\":[{\"action\":\"move\"}],\"cursor\":\"c1\",\"has_more\":false,\"server_time\":\"2026-01-03T00:00:00Z\"}", "change.action");
    }
}
