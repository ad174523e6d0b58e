/*
 * Keeps the cell passed to the superclass in a typed field.
 */
package app.tasks5;

import s4.d1_2;

public final class WrappedTask extends d1_2 {
    public final GroupCallMessageCell task;

    public WrappedTask(GroupCallMessageCell view) {
        super(view);
        task = view;
    }
}
