/*
 * Gets a view from EditHistoryCellFactory's d and casts it to MessagePreviewView. Passes it to b
 * along with a d31 row of VIEW_TYPE that holds an AccountMessage for account 0. Then reads the
 * subtitle, name, icon and image-container views for a PDF message and for an MP4 message.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.d31;

/** A stored version is shown with its text and either a media preview or a file label. */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryCellFactoryTest {
    /**
     * Every test binds through this helper, so the other arguments to d and b are always null,
     * false or 0.
     */
    private static MessagePreviewView bind(TLRPC.Message message) {
        EditHistoryCellFactory factory = new EditHistoryCellFactory();
        MessagePreviewView view = (MessagePreviewView) factory.d(RuntimeEnvironment.getApplication(), null, 0, null);
        d31 row = new d31(EditHistoryCellFactory.VIEW_TYPE);
        row.G = new AccountMessage(0, message);
        factory.b(view, row, false, null, null);
        return view;
    }

    /**
     * Every message built here has the same text and a 2048-byte document; only the mime type and
     * the single attribute differ, and they decide between a file label and a preview.
     */
    private static TLRPC.Message withDocument(String mime, TLRPC.DocumentAttribute attribute) {
        TLRPC.Message message = new TLRPC.Message();
        message.message = "second version";
        TLRPC.TL_messageMediaDocument media = new TLRPC.TL_messageMediaDocument();
        media.document = new TLRPC.Document();
        media.document.mime_type = mime;
        media.document.size = 2048;
        media.document.attributes.add(attribute);
        message.media = media;
        return message;
    }

    @Test
    public void aFileIsLabelledByNameAndSizeWithoutPreview() {
        TLRPC.TL_documentAttributeFilename name = new TLRPC.TL_documentAttributeFilename();
        name.file_name = "plan.pdf";
        MessagePreviewView view = bind(withDocument("application/pdf", name));
        assertEquals("second version", view.subtitleView.getText().toString());
        assertEquals(View.VISIBLE, view.nameView.getVisibility());
        // Only the prefix is compared: the name, a space, a middle dot and a space. Whatever
        // follows, such as the size text, is not checked.
        assertTrue(view.nameView.getText().toString().startsWith("plan.pdf \u00b7 "));
        // A PDF gets a name label and no image container.
        assertEquals(View.GONE, view.imageContainer.getVisibility());
    }

    @Test
    public void aVideoGetsAPreviewSizedByItsAttribute() {
        TLRPC.TL_documentAttributeVideo video = new TLRPC.TL_documentAttributeVideo();
        video.w = 90;
        video.h = 160;
        MessagePreviewView view = bind(withDocument("video/mp4", video));
        assertEquals(View.VISIBLE, view.imageContainer.getVisibility());
        assertEquals(View.VISIBLE, view.iconView.getVisibility());
        assertEquals(View.GONE, view.nameView.getVisibility());
        // The preview size comes from the video attribute's w and h, 90 by 160, not from the
        // document size.
        assertEquals(90, view.mediaWidth);
        assertEquals(160, view.mediaHeight);
    }
}
