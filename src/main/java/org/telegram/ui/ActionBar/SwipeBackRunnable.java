/*
 * Runnable that, when run, passes the stored position to the swipe-back object of the host
 * FragmentHolder's container, if one exists. The host, position and mode are fixed at
 * construction. Both switch branches do the same work, so mode does not change the outcome.
 */
package org.telegram.ui.ActionBar;

public final class SwipeBackRunnable implements Runnable {
    public final int mode;
    public final FragmentHolder host;
    public final int position;

    public SwipeBackRunnable(FragmentHolder host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                FragmentHolder holder = host;
                // getSwipeBack may return null, and the null check makes the call a no-op in that
                // case rather than throwing.
                if (holder.container.getSwipeBack() != null) {
                    holder.container.getSwipeBack().setPosition(position);
                }
                break;
            default:
                holder = host;
                if (holder.container.getSwipeBack() != null) {
                    holder.container.getSwipeBack().setPosition(position);
                }
                break;
        }
    }
}
