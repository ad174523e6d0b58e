package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/** What the emoji panel asks of the field it types into. */
public interface EditorDelegate {
    /** The panel's page changed: 0 the emoji, any other the stickers. */
    void onSelectionChanged(int page);

    boolean deleteBackward();

    void insertText(String text);

    void openStickerPicker(ArrayList recentStickers);

    void openStickerStore();

    void insertSticker(long documentId, TLRPC.Document document, String emoji, boolean asText);

    boolean isEditorActive();
}
