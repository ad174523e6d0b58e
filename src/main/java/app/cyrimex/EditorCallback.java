package app.cyrimex;

import org.telegram.tgnet.TLRPC;

/**
 * Told how a media row's upload, conversion or download goes. onProgress and onCancel hand on to
 * onProgressChanged and onUploadFailed, their names on the upload side; every other callback is a
 * no-op by default.
 */
public interface EditorCallback {
    default void onRangeChanged(int start, int end) {
    }

    default void onProgress(float progress) {
        onProgressChanged(progress);
    }

    default void onCancel() {
        onUploadFailed();
    }

    default void onProgressChanged(float progress) {
    }

    default void onUploadFailed() {
    }

    /** The media's size became known. */
    default void onSizeChanged(int width, int height) {
    }

    default void onPhotoUploaded(TLRPC.Photo photo) {
    }

    default void onVideoUploaded(TLRPC.Document document) {
    }

    default void onPhotoPicked(TLRPC.Photo photo) {
    }

    default void onDocumentPicked(TLRPC.Document document) {
    }

    default void onDocumentSelected(TLRPC.Document document) {
    }

    default void onDocumentRemoved(TLRPC.Document document) {
    }
}
