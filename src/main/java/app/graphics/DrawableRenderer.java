package app.graphics;

import android.util.LongSparseArray;

import java.util.ArrayList;

/**
 * A holder whose kind names its role. Kind 5: one account's quick-translation state: the
 * translated messages by dialog and as "dialogId:messageId" keys in saved order, and the messages
 * whose translation or language detection is running.
 */
public final class DrawableRenderer {
    public final int kind;
    public final Object translatedIds = new LongSparseArray<>();
    public final Object translatedKeys = new ArrayList<String>();
    public final Object pendingIds = new LongSparseArray<>();
    public final Object detectingIds = new LongSparseArray<>();

    public DrawableRenderer(int kind) {
        this.kind = kind;
    }
}
