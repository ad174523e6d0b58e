package app.cyrimex;

import android.view.View;

/**
 * Replays the touch that came while the keyboard was closing: the field under x, y takes the
 * focus with the caret where the finger was; with none there, the saved selection goes back.
 */
public final class TaskList implements Runnable {
    public final FocusRestoreCallback owner;
    public final float x;
    public final float y;
    public final int viewIndex;
    public final int end;
    public final int start;

    public TaskList(FocusRestoreCallback owner, float x, float y, int viewIndex, int end, int start) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.viewIndex = viewIndex;
        this.end = end;
        this.start = start;
    }

    @Override
    public void run() {
        PageLayout page = owner.page;
        View row = page.listView.findChildViewUnder(x - page.listView.getLeft(), y - page.listView.getTop());
        EditableText field = PageLayout.findField(row);
        if (field == null || field.getLayout() == null) {
            if (viewIndex >= 0) {
                new app.tasks3.DelayedTask(owner, viewIndex, end, start, 2).run();
            }
            return;
        }
        int[] fieldAt = new int[2];
        int[] pageAt = new int[2];
        field.getLocationInWindow(fieldAt);
        page.getLocationInWindow(pageAt);
        float localX = x + pageAt[0] - fieldAt[0] - field.getTotalPaddingLeft();
        float localY = y + pageAt[1] - fieldAt[1] - field.getTotalPaddingTop();
        int line = field.getLayout().getLineForVertical((int) Math.max(0, localY));
        int offset = field.getLayout().getOffsetForHorizontal(line, localX);
        field.requestFocus();
        field.setSelection(Math.max(0, Math.min(offset, field.length())));
    }
}
