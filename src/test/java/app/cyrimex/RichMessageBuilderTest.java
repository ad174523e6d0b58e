/*
 * Builds rich messages from a selection over the page's items with RichMessageBuilder. The
 * selection runs from a start item and offset to an end item and offset: text blocks at either end
 * are cut, blocks in between are copied whole, and photos they name are resolved through
 * MediaCache into the message's photo list. The page's own blocks stay as they were.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class RichMessageBuilderTest {
    private static PageItem paragraph(String text) {
        TL_iv.pageBlockParagraph p = new TL_iv.pageBlockParagraph();
        p.text = TextProcessor.fromSequence(text);
        return new PageItem(p, 0, 0);
    }

    @Test
    public void selectionAcrossBlocksBecomesARichMessage() {
        Intent intent = new Intent().putExtra("screen", "editor");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;

        TLRPC.Photo photo = new TLRPC.Photo();
        photo.id = 42;
        // Populating the static cache with photo 42 lets the photo block below, which holds only
        // that id, resolve to this object in message.photos.
        MediaCache.populate(new ArrayList<>(Arrays.asList(photo)), null);
        TL_iv.pageBlockPhoto photoBlock = new TL_iv.pageBlockPhoto();
        photoBlock.photo_id = 42;
        PageItem first = paragraph("Hello world");
        TL_iv.PageBlock firstBlock = first.block;
        page.items.clear();
        page.items.addAll(Arrays.asList(first, new PageItem(photoBlock, 0, 0), paragraph("tail text")));

        // Selects from item 0 at offset 6 to item 2 at offset 4: "Hello world" from offset 6 gives
        // "world", and "tail text" up to offset 4 gives "tail".
        TL_iv.RichMessage message = new RichMessageBuilder(page, 0, 2, 6, 4).buildMessage();

        assertEquals(3, message.blocks.size());
        assertEquals("world", TextProcessor.toPlainText(message.blocks.get(0).text));
        assertTrue(message.blocks.get(1) instanceof TL_iv.pageBlockPhoto);
        assertEquals("tail", TextProcessor.toPlainText(message.blocks.get(2).text));
        assertEquals(Arrays.asList(photo), message.photos);
        // the page keeps its own, untrimmed blocks
        assertSame(firstBlock, first.block);
        assertEquals("Hello world", TextProcessor.toPlainText(first.block.text));
    }

    @Test
    public void oneBlockIsCutAtBothOffsets() {
        // A page built directly on the activity is expected to hold one item, which set(0)
        // replaces.
        PageLayout page = new PageLayout(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        page.items.set(0, paragraph("abcdef"));
        // Start and end fall in the same item, so "abcdef" from offset 1 to 3 keeps "bc".
        TL_iv.RichMessage message = new RichMessageBuilder(page, 0, 0, 1, 3).buildMessage();
        assertEquals(1, message.blocks.size());
        assertEquals("bc", TextProcessor.toPlainText(message.blocks.get(0).text));
    }
}
