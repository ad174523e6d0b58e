/*
 * Robolectric tests for long presses on the editor page, with touch sending raw MotionEvents to
 * the page itself. The first test inserts a table and finds points over two of its cells by
 * probing. It then presses, waits the long-press timeout and drags to select a range of cells. The
 * second test replaces the first item with a photo, long-presses it and deletes it from the block
 * menu. It then checks the page falls back to a single paragraph with a text row and an enabled
 * list.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class LongPressTest {
    /**
     * Down time and event time are both now; the event is recycled after dispatch because
     * MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View page, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        page.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aLongPressOnATableCellStartsACellRangeThatTheFingerDrags() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        // Key 7 adds a table after the first item, which the next lines read at index 1 as a
        // pageBlockTable.
        new PageActionClickListener(editor, 7).onClick(editor.bottomView);
        ShadowLooper.idleMainLooper();
        PageLayout page = editor.pageLayout;
        PageTableView table = (PageTableView) page.findViewForItem(page.items.get(1));
        TL_iv.pageBlockTable block = (TL_iv.pageBlockTable) page.items.get(1).block;
        TL_iv.pageTableCell first = block.rows.get(0).cells.get(0);
        TL_iv.pageTableCell last = block.rows.get(1).cells.get(1);
        int[] from = null;
        int[] to = null;
        // Probes the table on a 4-pixel grid with getCellAt: from takes the first point found in
        // the top-left cell, moved 4 px inward, and to keeps the last point found in the second
        // row's second cell. If either cell is never hit its array stays null and the touch below
        // throws.
        for (int y = 0; y < table.getHeight(); y += 4) {
            for (int x = 0; x < table.getWidth(); x += 4) {
                TL_iv.pageTableCell cell = table.getCellAt(x, y);
                if (cell == first && from == null) {
                    from = new int[]{x + 4, y + 4};
                } else if (cell == last) {
                    to = new int[]{x, y};
                }
            }
        }
        // Points inside the table are shifted by the table's and the list's offsets because the
        // events are sent to the page.
        float left = table.getLeft() + page.listView.getLeft();
        float top = table.getTop() + page.listView.getTop();

        touch(page, MotionEvent.ACTION_DOWN, left + from[0], top + from[1]);
        // Advancing the looper by the long-press timeout fires the long press while the finger is
        // still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(page.selectingCells);
        assertEquals(1, table.selectedCells.size());
        assertTrue(table.selectedCells.contains(first));

        touch(page, MotionEvent.ACTION_MOVE, left + to[0], top + to[1]);
        // Dragging from the first cell to the second row's second cell selects the 2 by 2 range, 4
        // cells.
        assertEquals(4, table.selectedCells.size());
        touch(page, MotionEvent.ACTION_UP, left + to[0], top + to[1]);
        // Lifting the finger ends selecting but keeps the selected cells.
        assertFalse(page.selectingCells);
        assertEquals(4, table.selectedCells.size());
    }

    @Test
    public void aLongPressOnAPhotoOpensItsMenuWhoseDeleteLeavesAnEmptiedPageAParagraph() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockPhoto photo = new TL_iv.pageBlockPhoto();
        photo.photo_id = 1;
        // set replaces the page's only item, so the page holds just the photo.
        page.items.set(0, new PageItem(photo, 0, 0));
        page.rebuildRows();
        ShadowLooper.idleMainLooper();
        View row = page.findViewForItem(page.items.get(0));

        touch(page, MotionEvent.ACTION_DOWN, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(page.longPressed);
        // Child 0 of the block menu is the delete row.
        page.blockMenu.current.layout.getChildAt(0).performClick();

        assertEquals(1, page.items.size());
        // Deleting the only block leaves a new paragraph rather than an empty page.
        assertTrue(page.items.get(0).block instanceof TL_iv.pageBlockParagraph);
        ShadowLooper.idleMainLooper();
        // After idling, the list is enabled again and the paragraph is shown in a
        // BlockContainerView.
        assertTrue(page.listView.isEnabled());
        assertTrue(page.findViewForItem(page.items.get(0)) instanceof BlockContainerView);
    }
}
