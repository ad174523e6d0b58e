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
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        page.insertFile(file.getAbsolutePath());
        PageItem item = page.items.get(1);
        TL_iv.pageBlockDocument block = (TL_iv.pageBlockDocument) item.block;
        assertTrue(block.document_id < 0);
        assertEquals(2048, MediaCache.documentsById.get(block.document_id).size);

        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        FileBlockView row = (FileBlockView) page.findViewForItem(item);
        assertEquals("notes.txt", row.nameView.getText().toString());

        PageRowState upload = new PageRowState();
        item.download = upload;
        new DocumentDownloadListener(item, upload, page).onProgress(0.5f);
        assertEquals(FileBlockView.STATE_LOADING, row.state);
        assertEquals("50%", row.infoView.getText().toString());
    }
}
