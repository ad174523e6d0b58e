/*
 * Robolectric test of adding a file through the media key's sheet. It writes a 2048-byte file,
 * clicks the sheet's file key and answers the system picker with the file's Uri. It then checks
 * the resulting document block, its cached document entry and its row. Last, it drives
 * DocumentDownloadListener's progress to see the row switch to its loading state.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class FileBlockTest {
    @Test
    public void aPickedFileBecomesADocumentRowThatShowsItsUploadProgress() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup().get();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        PageLayout page = editor.pageLayout;
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        // the media key's sheet: its file key asks the system for a file
        new PageActionClickListener(editor, 13).onClick(editor.bottomView);
        // The file key starts an ACTION_GET_CONTENT activity for a result; the test takes that
        // request and replies to it with RESULT_OK.
        editor.alert.fileKey.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // Receiving the picked file dismisses the sheet.
        assertTrue(!editor.alert.isShowing());

        PageItem item = page.items.get(1);
        TL_iv.pageBlockDocument block = (TL_iv.pageBlockDocument) item.block;
        // The new block gets a negative document_id, under which MediaCache.documentsById holds
        // the document with the file's size.
        assertTrue(block.document_id < 0);
        assertEquals(2048, MediaCache.documentsById.get(block.document_id).size);

        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        FileBlockView row = (FileBlockView) page.findViewForItem(item);
        assertEquals("notes.txt", row.nameView.getText().toString());

        // A new PageRowState is set as the item's download before the listener is built with that
        // same state.
        PageRowState upload = new PageRowState();
        item.download = upload;
        new DocumentDownloadListener(item, upload, page).onProgress(0.5f);
        assertEquals(FileBlockView.STATE_LOADING, row.state);
        // Progress 0.5 shows as "50%" in the row's info view.
        assertEquals("50%", row.infoView.getText().toString());
    }
}
