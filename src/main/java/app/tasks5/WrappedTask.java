package app.tasks5;

import app.list.ViewHolder;

/**
 * Keeps the view typed as GroupCallMessageCell so callers need not cast itemView.
 */
public final class WrappedTask extends ViewHolder {
    public final GroupCallMessageCell task;

    public WrappedTask(GroupCallMessageCell view) {
        super(view);
        task = view;
    }
}
