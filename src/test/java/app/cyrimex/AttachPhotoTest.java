/*
 * Checks that a photo picked in the attach sheet, opened from the editor, becomes a photo block.
 * The picks live in static collections of ChatAttachAlertPhotoLayout, which each test fills and
 * the After method empties. When the picked file exists, the block gets a photo cached by id whose
 * first size has the pick's width and a file on disk. When the file is missing, no block is added.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.PhotoEntry;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.ChatAttachAlertPhotoLayout;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class AttachPhotoTest {
    /**
     * The picks are static, so without clearing them a pick would carry over into the next test.
     */
    @After
    public void clearPicks() {
        ChatAttachAlertPhotoLayout.selectedPhotos.clear();
        ChatAttachAlertPhotoLayout.selectedPhotosOrder.clear();
    }

    @Test
    public void aPhotoPickedInTheAttachSheetBecomesAPhotoBlockWithItsPicture() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 512 zero bytes are enough for the file to exist and be read.
            out.write(new byte[512]);
        }
        // The entry gives id 1, the file path and a size of 40 by 30; selectedPhotosOrder must
        // list the same id.
        ChatAttachAlertPhotoLayout.selectedPhotos.put(1, new PhotoEntry(1, picture.getPath(), 0, false, 40, 30));
        ChatAttachAlertPhotoLayout.selectedPhotosOrder.add(1);

        // Action 13 opens the attach sheet as editor.alert, which send then uses.
        new PageActionClickListener(editor, 13).onClick(editor.bottomView);
        assertTrue(editor.alert.send(0, 0, ChatAttachAlertPhotoLayout.selectedPhotos, true, null));

        // There are two items: the first row and the new photo block after it.
        assertEquals(2, editor.pageLayout.items.size());
        TL_iv.pageBlockPhoto block = (TL_iv.pageBlockPhoto) editor.pageLayout.items.get(1).block;
        TLRPC.Photo photo = MediaCache.photosById.get(block.photo_id);
        assertEquals(40, photo.sizes.get(0).w);
        // The picture is stored at the path FileLoader gives for that size, so the block can show
        // it.
        assertTrue(FileLoader.getPathToAttach(photo.sizes.get(0), null, true, false).exists());
    }

    @Test
    public void aPickedPhotoThatCannotBeReadAddsNoBlock() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        // The file is never written, so the pick points at nothing.
        ChatAttachAlertPhotoLayout.selectedPhotos.put(1, new PhotoEntry(1, gone.getPath(), 0, false, 40, 30));
        ChatAttachAlertPhotoLayout.selectedPhotosOrder.add(1);

        new PageActionClickListener(editor, 13).onClick(editor.bottomView);
        editor.alert.send(0, 0, ChatAttachAlertPhotoLayout.selectedPhotos, true, null);
        // Only the first row remains.
        assertEquals(1, editor.pageLayout.items.size());
    }
}
