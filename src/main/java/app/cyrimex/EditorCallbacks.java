/*
 * Connects an input panel to the editor fragment's text fields. It tracks which field and cursor
 * position were last active, and turns panel actions into edits of that field. Those actions are
 * backspace, inserting formatted text and inserting a sticker span. It also opens sticker screens.
 * The fragment decides the target field and insert position; these callbacks keep the fragment's
 * remembered selection in step after each insert.
 */
package app.cyrimex;

import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.telegram.messenger.MessageFormatter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.EditorDelegate;
import org.telegram.ui.Components.AnimatedEmojiDrawable;
import org.telegram.ui.Components.DocumentSpan;
import org.telegram.ui.StickersActivity;

public final class EditorCallbacks implements EditorDelegate {

    public final EditorFragment host;

    public EditorCallbacks(EditorFragment host) {
        this.host = host;
    }

    @Override
    public final void onSelectionChanged(int start) {
        EditorFragment f = host;
        // A zero start means the panel is closing, so the remembered field and position are kept
        // as they were.
        if (start != 0) {
            EditableText focusedField = f.pageLayout.getFocusedEditText();
            if (focusedField != null) {
                f.lastFocusedEditText = focusedField;
                // getSelectionEnd can return -1 when there is no selection; clamping keeps the
                // stored position at 0 or above.
                f.lastSelection = Math.max(0, focusedField.getSelectionEnd());
            }
        }
        boolean showBar = start != 0;
        f.editorActive = showBar;
        // The fragment is told on every change, with the same flag that isEditorActive later
        // reports.
        f.onEditorActiveChanged(showBar);
    }

    @Override
    public final boolean deleteBackward() {
        EditableText field = EditorFragment.getTargetEditText(host);
        if (field == null) return false;
        // Returns false when there is no target field or nothing to delete, so the caller knows no
        // key was sent.
        if (field.length() == 0) return false;

        // Only a key-down DEL is dispatched; the field's own key handling removes the character.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        return true;
    }

    @Override
    public final void insertText(String text) {
        EditorFragment f = host;
        EditableText field = EditorFragment.getTargetEditText(f);
        if (field == null) return;
        int sel = EditorFragment.getInsertPosition(f, field);

        try {
            Paint paint = field.getPaint();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Formatting uses the field's font metrics, so inline emoji are sized to the field's
            // text line.
            CharSequence formatted = MessageFormatter.format(
                    text,
                    fm,
                    false,
                    null,
                    0);

            Editable editable = field.getText();
            // insert changes the Editable in place and returns it; setText then reapplies that
            // same content.
            field.setText(editable.insert(sel, formatted));
            // The cursor lands just after the inserted text: with sel 4 and formatted length 3,
            // both ends go to 7.
            int newCursor = sel + formatted.length();
            field.setSelection(newCursor, newCursor);

            // The stored position is updated only when the edited field is the remembered one, so
            // a later insert continues from the new cursor.
            if (field == f.lastFocusedEditText) {
                f.lastSelection = newCursor;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void openStickerPicker(ArrayList recentStickers) {
        StickersActivity fragment = new StickersActivity(5, recentStickers);
        host.presentFragment(fragment);
    }

    @Override
    public final void openStickerStore() {
        StickersActivity fragment = new StickersActivity(0, null);
        host.presentFragment(fragment);
    }

    @Override
    public final void insertSticker(long docId, TLRPC.Document doc, String label, boolean chars) {
        EditorFragment f = host;
        EditableText field = EditorFragment.getTargetEditText(f);
        if (field == null) return;
        int sel = EditorFragment.getInsertPosition(f, field);

        try {
            // A null label falls back to a fixed string, so the span always covers at least one
            // character.
            String emojiText = label != null ? label : "\uD83D\uDE00";
            SpannableString span = new SpannableString(emojiText);

            Paint paint = field.getPaint();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            DocumentSpan stickerSpan;

            // A full document object is preferred; otherwise the span is built from the id alone.
            if (doc != null) {
                stickerSpan = new DocumentSpan(doc, fm);
            } else {
                stickerSpan = new DocumentSpan(docId, fm);
            }

            stickerSpan.cacheType = AnimatedEmojiDrawable.getCacheTypeForEnterView();
            // The span covers the whole label, so the label acts as one sticker unit;
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside it.
            span.setSpan(stickerSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Editable editable = field.getText();
            field.setText(editable.insert(sel, span));
            int newCursor = sel + span.length();
            field.setSelection(newCursor, newCursor);

            if (field == f.lastFocusedEditText) {
                f.lastSelection = newCursor;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean isEditorActive() {
        return host.editorActive;
    }
}
