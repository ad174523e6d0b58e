/*
 * Checks three preview drawables. FileIconDrawable takes its extension from after the last dot of
 * the file name. MediaThumbDrawable and DocumentThumbDrawable get a bitmap for a real local PNG,
 * while a document with no local path stays empty. Each PNG is written into a temporary folder,
 * and settle runs the background queue and then the main looper before any assertion.
 */
package app.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.CoreTestUtil;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.ey;
import org.telegram.messenger.pe_2;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class PreviewDrawablesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File png(String name) throws Exception {
        File file = folder.newFile(name);
        // A real 4x4 PNG at quality 100 gives the image loader a decodable file.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void settle() throws Exception {
        // The background queue is drained first because work finished there may post results to
        // the main thread, which the next step then runs.
        CoreTestUtil.drain(Utilities.globalQueue);
        CoreTestUtil.idleMain();
    }

    @Test
    public void fileIconTakesTheLastPartOfTheNameAsExtension() {
        FileIconDrawable archive = new FileIconDrawable(new File(folder.getRoot(), "a.tar.gz").getPath());
        // For "a.tar.gz" only the last part counts, which gives "gz".
        assertEquals("gz", archive.extension);
        assertNotNull(archive.icon);
        // A name with no dot gives "?".
        assertEquals("?", new FileIconDrawable(new File(folder.getRoot(), "notes").getPath()).extension);
    }

    @Test
    public void galleryPictureShowsItsFileThroughTheThumbScheme() throws Exception {
        File picture = png("photo.png");
        pe_2 entry = new pe_2(1, 7, 0L, picture.getPath(), 90, 0, false, 4, 4, picture.length());
        MediaThumbDrawable drawable = new MediaThumbDrawable(new ey(entry));
        settle();
        // A non-null bitmap after settle shows that the gallery file was loaded.
        assertNotNull(drawable.imageReceiver.getBitmap());
    }

    @Test
    public void documentThumbLoadsTheLocalFileAndLeavesAMissingOneEmpty() throws Exception {
        TLRPC.Document document = new TLRPC.Document();
        document.localPath = png("doc.png").getPath();
        DocumentThumbDrawable loaded = new DocumentThumbDrawable(null, document);
        TLRPC.Document remote = new TLRPC.Document();
        // This document has no local path, so its receiver is expected to have no bitmap after
        // settle.
        DocumentThumbDrawable missing = new DocumentThumbDrawable(null, remote);
        settle();
        assertNotNull(loaded.imageReceiver.getBitmap());
        assertNull(missing.imageReceiver.getBitmap());
    }
}
