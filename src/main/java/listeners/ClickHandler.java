package listeners;

import android.view.View;
import android.widget.TextView;

import app.tasks2.ConflictItemView;

/**
 * A click on a view; the kind picks what it does. Kind 4: a conflict row's choice button steps to
 * the row's next choice, shows it after the prefix, and shows the title editor only for the
 * choice that takes a title (choice 1, whose typed title the apply-selected button reads; choice
 * 2 makes no folder of the row and puts its tasks in the cloud inbox).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object callbacks;
    public final String prefix;
    public final CharSequence[] labels;
    public final View button;
    public final int kind;

    public ClickHandler(Object target, Object callbacks, String prefix, CharSequence[] labels, View button, int kind) {
        this.target = target;
        this.callbacks = callbacks;
        this.prefix = prefix;
        this.labels = labels;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            ConflictItemView row = (ConflictItemView) target;
            row.selected = (row.selected + 1) % labels.length;
            ((TextView) button).setText(prefix + ": " + labels[row.selected]);
            boolean titled = row.selected == 1;
            row.editor.setVisibility(titled ? View.VISIBLE : View.GONE);
            if (titled) {
                row.editor.requestFocus();
            }
        }
    }
}
