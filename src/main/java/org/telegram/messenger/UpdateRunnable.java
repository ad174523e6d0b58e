package org.telegram.messenger;

import java.util.ArrayList;

import app.tasks4.WarningBadge;

/**
 * The refresh of a priority list (WarningBadge): kind 1 publishes the ordered items into the
 * list readers use and ends the pending schedule; kind 0 empties both.
 */
public final class UpdateRunnable implements Runnable {
    public final WarningBadge badge;
    public final int kind;

    public UpdateRunnable(WarningBadge badge, int kind) {
        this.badge = badge;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList published = (ArrayList) badge.secondary;
        published.clear();
        if (kind == 1) {
            published.addAll((ArrayList) badge.items);
        } else {
            ((ArrayList) badge.items).clear();
        }
        badge.scheduled = false;
    }
}
