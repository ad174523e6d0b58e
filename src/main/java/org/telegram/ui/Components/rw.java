package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/**
 * {@link EditorDelegate} under its short names: i the keyboard's height changed, k deletes back,
 * l inserts text, x inserts a sticker or custom emoji, z whether the keyboard is open. The readable
 * names hand on to them.
 */
public interface rw extends EditorDelegate {
    void i(int height);

    boolean k();

    void l(String text);

    void x(long documentId, TLRPC.Document document, String emoji, boolean asText);

    boolean z();

    @Override
    default void onSelectionChanged(int height) {
        i(height);
    }

    @Override
    default boolean deleteBackward() {
        return k();
    }

    @Override
    default void insertText(String text) {
        l(text);
    }

    @Override
    default void insertSticker(long documentId, TLRPC.Document document, String emoji, boolean asText) {
        x(documentId, document, emoji, asText);
    }

    @Override
    default boolean isEditorActive() {
        return z();
    }

    @Override
    default void openStickerPicker(ArrayList recentStickers) {
    }

    @Override
    default void openStickerStore() {
    }
}
