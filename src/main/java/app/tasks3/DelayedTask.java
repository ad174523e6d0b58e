package app.tasks3;

import app.cyrimex.EditableText;
import app.cyrimex.FocusRestoreCallback;
import app.cyrimex.PageLayout;

/**
 * Puts a saved text selection back (kind 2): the field of the page's row at viewIndex takes the
 * focus with start..end selected, once the keyboard closed.
 */
public final class DelayedTask implements Runnable {
    public final FocusRestoreCallback owner;
    public final int viewIndex;
    public final int end;
    public final int start;
    public final int kind;

    public DelayedTask(FocusRestoreCallback owner, int viewIndex, int end, int start, int kind) {
        this.owner = owner;
        this.viewIndex = viewIndex;
        this.end = end;
        this.start = start;
        this.kind = kind;
    }

    @Override
    public void run() {
        EditableText field = PageLayout.findField(owner.page.listView.getLayoutManager().findViewByPosition(viewIndex));
        if (field == null) {
            return;
        }
        int length = field.length();
        field.requestFocus();
        field.setSelection(Math.max(0, Math.min(start, length)), Math.max(0, Math.min(end, length)));
    }
}
