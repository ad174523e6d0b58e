/*
 * Measures how far the input bar's top sits above the bottom of the root layout, so bulletins show
 * above the bar.
 */
package app.bulletin;

import org.telegram.ui.Components.Bulletin;

import app.tasks2.TasksFragment;

/** Where the Tasks screen's bulletins show (kind 2): just above its input bar. */
public final class BulletinDelegate implements Bulletin.Delegate {
    public final TasksFragment owner;
    public final int kind;

    public BulletinDelegate(TasksFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int getBottomOffset() {
        // The offset is 0 until both views exist. max keeps a bar whose top is below the root's
        // height from giving a negative offset.
        if (owner.inputBar == null || owner.rootLayout == null) {
            return 0;
        }
        return Math.max(0, owner.rootLayout.getHeight() - owner.inputBar.getTop());
    }
}
