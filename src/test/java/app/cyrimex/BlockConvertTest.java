/*
 * Exercises block conversions in the editor, on a LaunchActivity opened on the editor screen.
 * Heading entries replace the current item's block in place. The details entry toggles a row
 * between a paragraph and an open collapsible block whose title is edited in the row. A picked
 * place adds a map block, and the list menu changes the nesting level kept in an item's count. Row
 * views exist only after the list is measured and laid out at 1080 by 1920, which the layOut
 * helper and the inline calls do.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.BotAttachView;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class BlockConvertTest {
    /**
     * Each test starts a fresh activity and takes the editor as the top fragment, whose page
     * starts with one row.
     */
    private static EditorFragment openEditor() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        return (EditorFragment) LaunchActivity.getLastFragment();
    }

    @Test
    public void headingMenuTurnsTheRowIntoAHeadingThatKeepsItsText() {
        EditorFragment editor = openEditor();
        PageItem item = editor.pageLayout.items.get(0);
        item.block.text = TextProcessor.fromSequence("Title");
        PollOption menu = PollOption.create(editor, editor.pageLayout);

        // Type 2 gives the third heading level, and the text moves into the heading unchanged.
        new HeadingInsertRunnable(editor, item, menu, 2).run();
        assertTrue(item.block instanceof TL_iv.pageBlockHeading3);
        assertEquals("Title", TextProcessor.toCharSequence(item.block.text, null, true).toString());
        // any type past 4, negative ones too, gives the sixth level
        new HeadingInsertRunnable(editor, item, menu, -1).run();
        assertTrue(item.block instanceof TL_iv.pageBlockHeading6);
        // The conversion replaces the block of the same item, so the page still has one item.
        assertEquals(1, editor.pageLayout.items.size());
    }

    @Test
    public void theDetailsEntryMakesACollapsibleBlockWhoseTitleRowEditsIt() {
        EditorFragment editor = openEditor();
        PageLayout page = editor.pageLayout;
        page.items.get(0).block.text = TextProcessor.fromSequence("More");
        // Entry 1 wraps the paragraph in an open details block whose title takes the text "More".
        new LongPressRunnable(page, 1).run();
        TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) page.items.get(0).block;
        assertTrue(details.open);

        page.listView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        // The row for a details block is a PageTextRow showing the title, and typing in it changes
        // details.title at once.
        PageTextRow row = (PageTextRow) page.findViewForItem(page.items.get(0));
        assertEquals("More", row.editText.getText().toString());
        row.editText.getText().append(" info");
        assertEquals("More info", TextProcessor.toPlainText(details.title));

        row.editText.requestFocus();
        // Running the same entry while the title row has focus turns the block back into a
        // paragraph that keeps the edited title as its text.
        new LongPressRunnable(page, 1).run();
        assertEquals("More info", TextProcessor.toPlainText(page.items.get(0).block.text));
        assertTrue(page.items.get(0).block instanceof TL_iv.pageBlockParagraph);
    }

    @Test
    public void aDetailsBlockTurnedBackWhileItsTitleIsEditedBecomesATextRow() {
        EditorFragment editor = openEditor();
        PageLayout page = editor.pageLayout;
        new LongPressRunnable(page, 1).run();
        layOut(page);
        ((PageTextRow) page.findViewForItem(page.items.get(0))).editText.requestFocus();

        // the title row leaves the list and gives up the focus
        new LongPressRunnable(page, 1).run();
        // After the block is turned back, the row for the item must be an ordinary
        // BlockContainerView.
        layOut(page);
        assertTrue(page.findViewForItem(page.items.get(0)) instanceof BlockContainerView);
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so that findViewForItem can find rows.
     */
    private static void layOut(PageLayout page) {
        page.listView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aPickedPlaceAddsAMapBlockAndNoPlaceAddsNothing() {
        EditorFragment editor = openEditor();
        BotAttachView sheet = new BotAttachView(editor.getParentActivity(), editor, false, false, false, null);
        MediaPickerListener listener = new MediaPickerListener(editor, sheet);
        // A media with no geo point adds nothing, but the sheet still closes.
        listener.onLocationSelected(new TLRPC.MessageMedia(), 0, false, 0, 0);
        assertEquals(1, editor.pageLayout.items.size());
        assertTrue(sheet.closing);

        TLRPC.MessageMedia media = new TLRPC.MessageMedia();
        media.geo = new TLRPC.TL_geoPoint();
        listener.onLocationSelected(media, 0, false, 0, 0);
        assertEquals(2, editor.pageLayout.items.size());
        TL_iv.pageBlockMap map = (TL_iv.pageBlockMap) editor.pageLayout.items.get(1).block;
        // The map block holds the same geo object, not a copy, with zoom 15 and a size of 600 by
        // 400.
        assertSame(media.geo, map.geo);
        assertEquals(15, map.zoom);
        assertEquals(600, map.w);
        assertEquals(400, map.h);
    }

    @Test
    public void theListMenuIndentsAndOutdentsTheCurrentListItemOnly() {
        EditorFragment editor = openEditor();
        PollOption menu = PollOption.create(editor, editor.pageLayout);
        PageItem item = editor.pageLayout.items.get(0);
        // a block outside a list keeps its level
        new VisibilityRunnable(editor, menu, 0).run();
        assertEquals(0, item.count);

        // A count of 1 makes the item a list item; entry 0 indents it to 2, and entry 1 run twice
        // outdents it through 1 to 0.
        item.count = 1;
        new VisibilityRunnable(editor, menu, 0).run();
        assertEquals(2, item.count);
        new VisibilityRunnable(editor, menu, 1).run();
        new VisibilityRunnable(editor, menu, 1).run();
        assertEquals(0, item.count);
    }
}
