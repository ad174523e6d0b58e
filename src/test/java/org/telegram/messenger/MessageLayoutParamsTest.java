/*
 * Checks MessageLayoutParams on rich messages. A paragraph, checklist and quote become typed
 * blocks that are laid out and export their selection as HTML. Outgoing messages report
 * isGroupMessage, and tapping a downloaded document block starts an activity with a content URI.
 * Each MessageObject is built for account 0.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/** Job 40: a rich message becomes blocks that are laid out and whose selection exports as HTML. */
@RunWith(RobolectricTestRunner.class)
public class MessageLayoutParamsTest {
    /**
     * Wraps a string as a plain rich-text node.
     */
    private static TL_iv.RichText plain(String text) {
        TL_iv.textPlain plain = new TL_iv.textPlain();
        plain.text = text;
        return plain;
    }

    @Test
    public void buildsLaysOutAndExportsTheSelection() {
        TL_iv.RichMessage rich = new TL_iv.RichMessage();
        TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
        TL_iv.textBold bold = new TL_iv.textBold();
        bold.text = plain("Hello");
        paragraph.text = bold;
        rich.blocks.add(paragraph);

        TL_iv.pageBlockList list = new TL_iv.pageBlockList();
        TL_iv.TL_pageListItemText item = new TL_iv.TL_pageListItemText();
        item.text = plain("first");
        item.checkbox = true;
        item.checked = true;
        list.items.add(item);
        rich.blocks.add(list);

        TL_iv.pageBlockBlockquote quote = new TL_iv.pageBlockBlockquote();
        quote.text = plain("quoted");
        quote.caption = plain("author");
        rich.blocks.add(quote);

        TLRPC.TL_message message = new TLRPC.TL_message();
        message.message = "";
        message.rich_message = rich;
        MessageObject object = new MessageObject(0, message, false, false);

        MessageLayoutParams layout = new MessageLayoutParams(object, 600, null);

        assertEquals(3, layout.blocks.size());
        assertTrue(layout.blocks.get(0) instanceof TextMessageBlock);
        // The list item's checkbox and checked flags carry onto the second block.
        assertTrue(layout.blocks.get(1).hasCheckbox && layout.blocks.get(1).checked);
        assertTrue(layout.blocks.get(2) instanceof QuoteBlock);
        assertEquals(1, layout.quoteRanges.size());
        assertTrue(layout.contentHeight > 0);
        // There are four text cells, as many as the text runs given: Hello, first, quoted and
        // author.
        assertEquals(4, layout.textCells.size());

        // Selecting from 0 to the full text's length exports every block.
        String html = layout.selectedText(0, layout.fullText.toString().length());
        assertNotNull(html);
        assertTrue(html, html.startsWith("<p>"));
        assertTrue(html, html.contains("Hello"));
        // The checklist item keeps both flags as data attributes on its li element.
        assertTrue(html, html.contains("<ul><li data-checkbox=\"1\" data-checked=\"1\">first</li></ul>"));
        // The caption follows the quote text as a cite element inside the blockquote.
        assertTrue(html, html.contains("<blockquote><p>quoted</p><cite>author</cite></blockquote>"));
    }

    @Test
    public void ownMessagesTakeTheOutgoingColoursInAnyChat() {
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.message = "";
        message.out = true;
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = 777;
        // An outgoing message to the user peer 777 still reports isGroupMessage true, and clearing
        // out alone turns it false.
        assertTrue(new MessageLayoutParams(new MessageObject(0, message, false, false), 600, null).isGroupMessage());
        message.out = false;
        assertFalse(new MessageLayoutParams(new MessageObject(0, message, false, false), 600, null).isGroupMessage());
    }

    @Test
    public void aTappedLoadedDocumentOpensThroughTheFileProvider() throws Exception {
        TLRPC.Document document = new TLRPC.Document();
        document.id = 7;
        document.mime_type = "application/pdf";
        TL_iv.pageBlockDocument block = new TL_iv.pageBlockDocument();
        // The block refers to the document by id, matched against the message's documents list.
        block.document_id = 7;
        TL_iv.RichMessage rich = new TL_iv.RichMessage();
        rich.documents.add(document);
        rich.blocks.add(block);
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.message = "";
        message.rich_message = rich;
        // Creating the file at the document's attach path makes the document count as already
        // loaded when tapped.
        File file = FileLoader.getPathToAttach(document, null, false, true);
        assertTrue(file.createNewFile());

        // FileProvider keeps each authority's roots in a static cache, which under Robolectric
        // still names an earlier test's data folder; it is emptied before and after.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        DocumentMessageCell cell = (DocumentMessageCell) new MessageLayoutParams(new MessageObject(0, message, false, false), 600, null).blocks.get(0);
        // A set-up activity gives the view a context whose started activities the shadow records.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        cell.attachedView = new View(activity);
        // This is 30 dp on both axes, a point the test expects to fall inside the document's tap
        // area.
        int at = AndroidUtilities.dp(30);
        cell.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at, at, 0));
        // A down and an up at the same point make a tap.
        cell.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at, at, 0));

        // The started intent's data uses the content scheme, so the file is handed out through a
        // FileProvider URI.
        assertEquals("content", Shadows.shadowOf(activity).getNextStartedActivity().getData().getScheme());
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }
}
