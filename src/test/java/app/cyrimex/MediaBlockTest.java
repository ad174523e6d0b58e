/*
 * Exercises the editor's media row for collages and slideshows of photos. Each test opens the
 * editor, appends a media item to the page, rebuilds and lays out the rows through layoutRow, and
 * then works on the MediaView found for that item. The tests cover the collage grid size, the
 * spoiler state of each photo, swipe paging in a slideshow, and the per-photo menu together with
 * the layout key that turns a collage into a slideshow.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class MediaBlockTest {
    private static PageLayout openEditor() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        return ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
    }

    /**
     * Rebuilds the rows before the layout pass so that items added directly to page.items get
     * views; the 4000 px height leaves room for tall media rows to be laid out and found by
     * findViewForItem.
     */
    private static MediaView layoutRow(PageLayout page, PageItem item) {
        page.rebuildRows();
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 4000);
        return (MediaView) page.findViewForItem(item);
    }

    /**
     * Builds a photo block that carries only its id.
     */
    private static TL_iv.pageBlockPhoto photo(long id) {
        TL_iv.pageBlockPhoto photo = new TL_iv.pageBlockPhoto();
        photo.photo_id = id;
        return photo;
    }

    @Test
    public void aCollageShowsItsPhotosTwoToARow() {
        PageLayout page = openEditor();
        TL_iv.pageBlockCollage collage = new TL_iv.pageBlockCollage();
        for (int i = 1; i <= 3; i++) {
            collage.items.add(photo(i));
        }
        ((TL_iv.pageBlockPhoto) collage.items.get(1)).spoiler = true;
        PageItem item = new PageItem(collage, 0, 0);
        page.items.add(item);
        MediaView row = layoutRow(page, item);

        assertSame(item, row.item);
        assertSame(page, row.editorRef.pageView);
        assertEquals(3, row.items.size());
        assertSame(collage.items.get(2), row.items.get(2).block);
        // each photo keeps its state with the row; the second one is behind a spoiler
        assertEquals(3, row.getMediaBlocks().size());
        assertTrue(row.getMediaBlocks().get(1).spoiler);
        assertTrue(!row.getMediaBlocks().get(0).spoiler);
        // three photos make two rows of square tiles
        int content = row.getWidth() - row.getPaddingLeft() - row.getPaddingRight();
        // With two square tiles per row, three photos need two rows, each as tall as half the
        // content width; a 1000 px content width gives 500 px tiles and 1000 px of content height,
        // and the integer division matches an odd width, where 1001 also gives 500 per tile.
        assertEquals(2 * (content / 2), row.getHeight() - row.getPaddingTop() - row.getPaddingBottom());
    }

    @Test
    public void aSwipeOnASlideshowShowsTheNextPhoto() {
        PageLayout page = openEditor();
        TL_iv.pageBlockSlideshow slideshow = new TL_iv.pageBlockSlideshow();
        slideshow.items.add(photo(1));
        slideshow.items.add(photo(2));
        PageItem item = new PageItem(slideshow, 0, 0);
        page.items.add(item);
        MediaView row = layoutRow(page, item);
        assertEquals(2, row.items.size());
        // The row is switched to interactive before the gestures below are dispatched.
        row.setInteractive(true);

        long t = SystemClock.uptimeMillis();
        // A drag from x 900 to x 300, 600 px to the left within 100 ms, counts as a swipe to the
        // next photo, moving from index 0 to 1.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 100, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 100, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 100, 0));
        assertEquals(1, row.selectedIndex);
        // past the last photo there is nothing to move to
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 900, 100, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, 300, 100, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, 100, 0));
        // At the last index the same swipe keeps index 1, and the scroll offset is back at 0 once
        // the finger lifts.
        assertEquals(1, row.selectedIndex);
        assertTrue(row.scrollOffset == 0);
    }

    @Test
    public void anItemsMenuHidesOrDeletesItAndTheLayoutKeyTurnsTheCollageIntoASlideshow() {
        PageLayout page = openEditor();
        TL_iv.pageBlockCollage collage = new TL_iv.pageBlockCollage();
        for (int i = 1; i <= 3; i++) {
            collage.items.add(photo(i));
        }
        PageItem item = new PageItem(collage, 0, 0);
        page.items.add(item);
        MediaView row = layoutRow(page, item);

        // A tap on a tile opens the block menu for that photo; its first entry toggles the
        // spoiler, which shows both in the block and in the row's media state.
        row.itemViews.get(0).performClick();
        android.view.ViewGroup menu = page.blockMenu.current.layout;
        menu.getChildAt(0).performClick();
        assertTrue(((TL_iv.pageBlockPhoto) collage.items.get(0)).spoiler);
        assertTrue(row.getMediaBlocks().get(0).spoiler);

        row.itemViews.get(1).performClick();
        // The second menu entry deletes the tapped photo: ids 1, 2, 3 lose id 2, so id 3 moves to
        // index 1.
        page.blockMenu.current.layout.getChildAt(1).performClick();
        assertEquals(2, collage.items.size());
        assertEquals(3L, ((TL_iv.pageBlockPhoto) collage.items.get(1)).photo_id);

        // After the delete the row may have been rebound or detached, so it is looked up again and
        // laid out if it has no view.
        row = (MediaView) page.findViewForItem(item);
        if (row == null) {
            row = layoutRow(page, item);
        }
        row.layoutKey.performClick();
        // The layout key swaps item.block for a slideshow that keeps the two remaining photos and
        // the spoiler set on the first.
        TL_iv.pageBlockSlideshow slideshow = (TL_iv.pageBlockSlideshow) item.block;
        assertEquals(2, slideshow.items.size());
        assertTrue(((TL_iv.pageBlockPhoto) slideshow.items.get(0)).spoiler);
    }
}
