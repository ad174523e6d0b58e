/*
 * Receives upload and size events for one media item of a page editor and writes each result into
 * the item, into the page block that PageLayout.getPageBlock returns for it, and into the editor's
 * views. Each upload outcome, success or failure, removes the item from the editor's
 * pendingUploads. Every event except a size change ends by telling the editor delegate that the
 * content changed.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class BlockMediaCallback implements EditorCallback {

    public final MediaBlock item;
    public final PageItem block;
    public final PageLayout editor;

    public BlockMediaCallback(PageItem block, MediaBlock item, PageLayout layout) {
        editor = layout;
        this.item = item;
        this.block = block;
    }

    @Override
    public final void onUploadFailed() {
        MediaBlock media = item;
        media.state = 3;
        editor.pendingUploads.remove(media);
        // The item leaves pendingUploads before the editor handles the failure, so the failure
        // handling does not see it as still uploading.
        editor.handleUploadFailure(block, media);
        editor.delegate.onContentChanged();
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        MediaBlock media = item;
        // Non-positive sizes keep the old dimensions, but the view is still laid out and redrawn.
        if (width > 0 && height > 0) {
            media.width = width;
            media.height = height;
        }
        View view = editor.findViewForItem(block);
        // Only a MediaView for the row is refreshed; if the row has no view, or a view of another
        // kind, the change stays in the model.
        if (view instanceof MediaView) {
            view.requestLayout();
            view.invalidate();
        }
    }

    @Override
    public final void onPhotoUploaded(TLRPC.Photo photo) {
        MediaBlock media = item;
        media.photo = photo;
        media.state = 2;
        // Picks the photo size closest to the AndroidUtilities.Z0(false) target, and takes its
        // dimensions only when both are positive.
        TLRPC.PhotoSize photoSize = FileLoader.getClosestPhotoSizeWithSize(photo.sizes, AndroidUtilities.Z0(false), false, null, false);
        if (photoSize != null && photoSize.w > 0 && photoSize.h > 0) {
            media.width = photoSize.w;
            media.height = photoSize.h;
        }
        TL_iv.PageBlock pageBlock = PageLayout.getPageBlock(block, media);
        // Only a photo block gets the new id, so the page's serialized form refers to the uploaded
        // photo; other block kinds are left as they are.
        if (pageBlock instanceof TL_iv.pageBlockPhoto) {
            ((TL_iv.pageBlockPhoto) pageBlock).photo_id = photo.id;
        }
        editor.pendingUploads.remove(media);
        editor.refreshItem(block);
        editor.delegate.onContentChanged();
    }

    @Override
    public final void onVideoUploaded(TLRPC.Document document) {
        MediaBlock media = item;
        media.document = document;
        media.state = 2;
        TL_iv.PageBlock pageBlock = PageLayout.getPageBlock(block, media);
        // As with photos, only a video block receives the uploaded document's id.
        if (pageBlock instanceof TL_iv.pageBlockVideo) {
            ((TL_iv.pageBlockVideo) pageBlock).video_id = document.id;
        }
        editor.pendingUploads.remove(media);
        editor.refreshItem(block);
        editor.delegate.onContentChanged();
    }

    @Override
    public final void onProgressChanged(float progress) {
        // Progress is stored as given, with no range check, and the view is redrawn with it.
        item.progress = progress;
        View view = editor.findViewForItem(block);
        if (view instanceof MediaView) {
            view.requestLayout();
            view.invalidate();
        }
        editor.delegate.onContentChanged();
    }

}
