/*
 * Drives a ChatActivity inside a LaunchActivity to save a video message to the gallery. It builds
 * a message whose attachPath points at a 100,000-byte file, checks that the menu offers option
 * 9201 and selects it. It then polls until a bulletin is shown, the registered gallery stream
 * holds every byte, and no gallery_ copy is left in the cache dir. The shadow resolver records the
 * insert, so its URI and MIME type can be checked.
 */
package rallazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;

/** The chat's message menu saves a video message to the gallery (9201) through a cache copy that is dropped after. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoToGalleryTest {
    @Test
    public void theMenusSaveToGalleryCopiesTheVideoIntoTheGallery() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowContentResolver resolver = Shadows.shadowOf(activity.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The shadow resolver hands out this stream for row 1 under the video collection, where
        // the first inserted row lands, and the saved bytes are read back from it.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        ChatActivity chat = ChatActivity.newInstance(43L);
        activity.presentFragment(chat);
        ShadowLooper.idleMainLooper();

        File video = new File(activity.getFilesDir(), "clip.mp4");
        byte[] bytes = new byte[100_000];
        for (int i = 0; i < bytes.length; i++) {
            // i*31 truncated to a byte gives a varied pattern, so a shifted or cut-short copy
            // would fail assertArrayEquals.
            bytes[i] = (byte) (i * 31);
        }
        Files.write(video.toPath(), bytes);
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = 3;
        message.attachPath = video.getAbsolutePath();
        message.media = new TLRPC.TL_messageMediaDocument();
        message.media.document = new TLRPC.Document();
        message.media.document.mime_type = "video/mp4";
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<CharSequence> items = new ArrayList<>();
        ArrayList<Integer> options = new ArrayList<>();
        // createMenu fills the three parallel lists for this message, and 9201 must be among the
        // options before it can be selected.
        chat.createMenu(new MessageObject(0, message, false), null, icons, items, options);
        assertTrue(options.contains(9201));

        chat.processSelectedOption(9201);
        File cache = activity.getCacheDir();
        Bulletin saved = null;
        // The save finishes asynchronously. Each pass sleeps, idles the main looper for 20 ms and
        // keeps the first visible bulletin. The loop stops when all three conditions hold or after
        // 200 passes.
        for (int i = 0; i < 200 && (saved == null || gallery.size() < bytes.length
                || cache.listFiles((dir, name) -> name.startsWith("gallery_")).length > 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            saved = saved != null ? saved : Bulletin.getVisibleBulletin();
        }
        assertNotNull(saved);
        ShadowContentResolver.InsertStatement row = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals("video/mp4", row.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertArrayEquals(bytes, gallery.toByteArray());
        // the chat's own file stays; the cache copy handed to the gallery is gone
        assertTrue(video.exists());
        assertEquals(0, cache.listFiles((dir, name) -> name.startsWith("gallery_")).length);
    }
}
