/*
 * Turns a text range of an EditableText into a rich inline button of a chosen type. The
 * constructor fixes the range, the clicked span and the button text when the action is built.
 * applyButtonType later rebuilds the span over that range. It wraps the change in a history step
 * and refreshes the editor while page events are suppressed, then reports the change through
 * actionListener.
 */
package app.cyrimex;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

public final class ButtonEditAction {
    public final PageLayout page;
    public final EditableText field;
    public final int start;
    public final int end;
    public final ButtonSpan span;
    public final TL_iv.RichText text;

    public ButtonEditAction(PageLayout page, EditableText field, int start, int end, ButtonSpan span) {
        this.page = page;
        this.field = field;
        this.start = start;
        this.end = end;
        this.span = span;
        // An existing button keeps its rich text. Otherwise the selected characters are copied
        // with their spans into a SpannableStringBuilder and converted by
        // TextProcessor.fromSequence.
        if (span != null && span.button != null) {
            this.text = span.button.text;
        } else {
            Editable editable = field.getText();
            SpannableStringBuilder clipped = new SpannableStringBuilder(
                    editable.subSequence(start, end));
            this.text = TextProcessor.fromSequence(clipped);
        }
    }

    public void applyButtonType(TL_keyboard.InlineButtonType type) {
        if (!ButtonSpan.isSupportedType(type)) {
            return;
        }
        EditableText editor = field;
        Editable editable = editor.getText();
        // The range was captured earlier, so it is checked again against the current text. An
        // out-of-bounds or empty range makes the whole call a no-op.
        if (editable == null || start < 0 || end > editable.length() || start >= end) {
            return;
        }
        PageLayout l = page;
        // Pending history is flushed first so that commitNow at the end records this button change
        // as its own step.
        if (l.history != null) {
            l.history.flushPending();
        }
        l.hideSelectionMenu();
        editor.setLocked(false);
        // Old button spans and button or link marks inside the range are removed, so the new span
        // is the only markup left there.
        ButtonSpan[] existing = editable.getSpans(start, end, ButtonSpan.class);
        for (ButtonSpan oldSpan : existing) {
            editable.removeSpan(oldSpan);
        }
        TextProcessor.clearButtonMarks(editable, start, end);
        TextProcessor.clearLinkMarks(editable, start, end);
        // The clicked span's button object is reused and changed in place, so its style survives a
        // type change. A new button gets a default RichButtonStyle.
        TL_iv.textButton button = span != null ? span.button : null;
        if (button == null) {
            button = new TL_iv.textButton();
        }
        button.text = text;
        button.type = type;
        if (button.style == null) {
            button.style = new TL_keyboard.RichButtonStyle();
        }
        ButtonSpan createdSpan = new ButtonSpan(button);
        createdSpan.attach(l.buttonHandler, editor, l);
        editable.setSpan(createdSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createdSpan.markText(editable);
        editor.setSelection(Math.min(end, editor.length()));
        // suppressEvents is reset in finally, so an exception during the refresh cannot leave page
        // events switched off.
        l.suppressEvents = true;
        try {
            editor.invalidate();
            editor.requestLayout();
            editor.refreshText();
        } finally {
            l.suppressEvents = false;
        }
        if (l.history != null) {
            l.history.commitNow();
        }
        l.actionListener.onContentChanged();
    }
}
