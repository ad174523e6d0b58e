/*
 * Reacts to taps on button spans in page text fields. A context tap turns page editing off and
 * asks the host to show an edit menu for the span's range through a ButtonEditAction. A plain tap
 * moves the button's background colour on. It then swaps in a fresh span over the same range and
 * reports the change.
 */
package app.cyrimex;

import android.text.Editable;
import android.text.Spannable;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

public final class RichButtonSpanHandler implements CellSelectionListener, ChatFragment {

    public final PageLayout page;

    public RichButtonSpanHandler(PageLayout page) {
        this.page = page;
    }

    @Override
    public void onButtonSpanClick(EditableText field, ButtonSpan clicked, boolean context) {
        PageLayout l = page;
        PageActionListener actionListener = l.actionListener;
        Editable text = field.getText();
        int start = text == null ? -1 : text.getSpanStart(clicked);
        int end = text == null ? -1 : text.getSpanEnd(clicked);
        // A span no longer in the text reports start -1, so stale or empty spans are ignored.
        if (start < 0 || end <= start) {
            return;
        }
        if (context) {
            l.setEditable(false);
            actionListener.showEditMenu(new ButtonEditAction(l, field, start, end, clicked), field);
            return;
        }
        TL_iv.textButton button = clicked.button;
        if (button == null) {
            return;
        }
        if (l.history != null) {
            l.history.flushPending();
        }
        // Each tap moves the colour on: none, primary, danger, success, then none again.
        TL_keyboard.RichButtonStyle current = button.style;
        int next;
        if (current != null && current.bg_primary) {
            next = 2;
        } else if (current != null && current.bg_danger) {
            next = 3;
        } else if (current != null && current.bg_success) {
            next = 0;
        } else {
            next = 1;
        }
        if (current == null) {
            current = new TL_keyboard.RichButtonStyle();
        }
        // flags is zeroed and link cleared, so at most one colour flag is set afterwards. For
        // example, a primary button gives next 2, and only bg_danger ends up true.
        current.flags = 0;
        current.bg_primary = next == 1;
        current.bg_danger = next == 2;
        current.bg_success = next == 3;
        current.link = false;
        button.style = current;
        Editable editable = field.getText();
        // Checked again after the style change. If the span has left the text it is not replaced,
        // though the button's style is already updated.
        if (editable == null || editable.getSpanStart(clicked) < 0) {
            return;
        }
        // Detaching only when the span belongs to this field leaves a span bound elsewhere
        // attached.
        if (clicked.field == field) {
            clicked.detach();
        }
        editable.removeSpan(clicked);
        // The new span wraps the updated button and uses the start and end recorded before the
        // change.
        ButtonSpan replacement = new ButtonSpan(button);
        replacement.attach(l.buttonHandler, field, l);
        editable.setSpan(replacement, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        field.invalidate();
        field.requestLayout();
        field.refreshText();
        actionListener.onContentChanged();
    }
}
