package handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.tasks2.ReasonEditorView;

/** A keyboard action in a text field, by kind. Kind 1: "done" in the task input bar adds the task. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int kind;

    public EditorActionHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 1 && actionId == EditorInfo.IME_ACTION_DONE) {
            ReasonEditorView bar = (ReasonEditorView) owner;
            // The add button's own click does the adding; it stays disabled without usable text.
            if (bar.addButton.isEnabled()) {
                bar.addButton.performClick();
            }
            return true;
        }
        return false;
    }
}
