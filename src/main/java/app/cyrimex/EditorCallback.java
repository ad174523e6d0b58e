package app.cyrimex;

import org.telegram.tgnet.TLRPC;

/**
 * Implementers must provide only onProgress and onCancel. Every other callback is a no-op by
 * default.
 */
public interface EditorCallback {
    default void onRangeChanged(int start, int end) {
    }

    void onProgress(float progress);

    void onCancel();

    default void onPhotoPicked(TLRPC.Photo photo) {
    }

    default void onDocumentPicked(TLRPC.Document document) {
    }

    default void onDocumentSelected(TLRPC.Document document) {
    }

    default void onDocumentRemoved(TLRPC.Document document) {
    }
}
