/*
 * Connects an input panel to the page editor held by owner. i records whether the panel is open,
 * and on opening it remembers the focused field and its caret. k deletes by sending a DEL key to
 * the target field. l inserts text run through a6_2.m, and x inserts a DocumentSpan. Both insert
 * at the position EditorFragment.getInsertPosition picks, then move the caret past what was
 * inserted.
 */
package app.cyrimex;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;

import org.telegram.messenger.a6_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiDrawable;
import org.telegram.ui.Components.DocumentSpan;
import org.telegram.ui.Components.rw;

public final class PageEditorInputHandler implements rw {
    public final EditorFragment owner;

    public PageEditorInputHandler(EditorFragment owner) {
        this.owner = owner;
    }

    @Override public void i(int h) {
        // Any nonzero value counts as open. The value itself is not used further.
        boolean open = h != 0;

        EditorFragment l = owner;
        if (open) {
            EditableText active;
            active = l.pageLayout.getFocusedEditText();
            if (active != null) {
                owner.lastFocusedEditText = active;
                // Clamped to 0 because getSelectionEnd returns -1 when the field has no selection.
                owner.lastSelection = Math.max(0, active.getSelectionEnd());
            }
        }
        // The flag is set before owner is notified, so onEditorActiveChanged and z already see the
        // new state.
        owner.editorActive = open;
        owner.onEditorActiveChanged(open);
    }
    @Override public boolean k() {

        EditableText l;
        l = EditorFragment.getTargetEditText(owner);
        // False means there is no target field or nothing to delete. Otherwise a single
        // ACTION_DOWN DEL event is sent, with no matching ACTION_UP.
        if (l == null || l.length() == 0) {
            return false;
        }
        l.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        return true;
    }
    @Override public void l(String text) {

        EditableText l = EditorFragment.getTargetEditText(owner);
        if (l == null) {
            return;
        }
        int cursor = EditorFragment.getInsertPosition(owner, l);
        try {
            CharSequence formatted = a6_2.m(text,
                    l.getPaint().getFontMetricsInt(), false, null, 0);
            l.setText(l.getText().insert(cursor, formatted));
            // The caret moves just past the insertion. For example, inserting 2 characters at 5
            // leaves it at 7.
            cursor += formatted.length();
            l.setSelection(cursor, cursor);

            // lastSelection is kept in step only for the remembered field, so a later insert into
            // it continues from the new caret.
            if (l == owner.lastFocusedEditText) {
                owner.lastSelection = cursor;
            }
        } catch (Exception ignored) {
        }
    }
    @Override public void x(long docId, TLRPC.Document document, String emoji, boolean fromShopSticker) {

        EditableText l = EditorFragment.getTargetEditText(owner);
        if (l == null) {
            return;
        }
        int cursor = EditorFragment.getInsertPosition(owner, l);
        try {
            // The span needs characters to cover, so a fixed fallback string is used when emoji is
            // null.
            SpannableString span = new SpannableString(emoji != null ? emoji : "\uD83D\uDE00");
            // A full document is used when present. Otherwise the span is built from docId alone.
            DocumentSpan anim = document != null
                    ? new DocumentSpan(document, l.getPaint().getFontMetricsInt())
                    : new DocumentSpan(docId, l.getPaint().getFontMetricsInt());
            anim.cacheType = AnimatedEmojiDrawable.getCacheTypeForEnterView();
            span.setSpan(anim, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            l.setText(l.getText().insert(cursor, span));
            cursor += span.length();
            l.setSelection(cursor, cursor);

            if (l == owner.lastFocusedEditText) {
                owner.lastSelection = cursor;
            }
        } catch (Exception ignored) {
        }
    }
    @Override public boolean z() {
        return owner.editorActive;
    }
}
