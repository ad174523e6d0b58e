package app.animation.listeners;

import app.tasks2.TasksFragment;

import org.telegram.messenger.d10;

/** Hears a tab being picked; kind picks the screen. Kind 20: the Tasks screen's list or calendar tab. */
public final class TabSelectListener implements d10 {
    public final Object owner;
    public final int kind;

    public TabSelectListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void a(Object index) {
        if (kind == 20) {
            TasksFragment.onShowCompletedChanged((TasksFragment) owner, (Integer) index);
        }
    }
}
