/*
 * Captures every argument of one EditorFragment.handleUpdate call so the call can run later. When
 * run, it passes them back unchanged and in the same order. The lists are stored by reference, not
 * copied. Any change made to them between construction and run is therefore seen by the call.
 */
package app.cyrimex;

import java.util.ArrayList;

import org.telegram.messenger.Alert;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.PageDelegate;

public final class PageUpdateRunnable implements Runnable {
    public final EditorFragment owner;
    public final MessageObject info;
    public final ArrayList items;
    public final ArrayList groups;
    public final ArrayList anchors;
    public final ArrayList sizes;
    public final long timestamp;
    public final MessageObject extra;
    public final MessageObject extraInfo;
    public final PageDelegate listener;
    public final boolean force;
    public final int position;
    public final int count;
    public final Alert delivery;
    public final long delay;

    /**
     * The last two constructor parameters, alert and delayMs, are stored in the fields delivery
     * and delay.
     */
    public PageUpdateRunnable(EditorFragment owner, MessageObject info, ArrayList items, ArrayList groups, ArrayList anchors, ArrayList sizes, long timestamp, MessageObject extra, MessageObject extraInfo, PageDelegate listener, boolean force, int position, int count, Alert alert, long delayMs) {
        this.owner = owner;
        this.info = info;
        this.items = items;
        this.groups = groups;
        this.anchors = anchors;
        this.sizes = sizes;
        this.timestamp = timestamp;
        this.extra = extra;
        this.extraInfo = extraInfo;
        this.listener = listener;
        this.force = force;
        this.position = position;
        this.count = count;
        this.delivery = alert;
        this.delay = delayMs;
    }

    @Override
    public final void run() {
        Alert alert = this.delivery;
        long delayMs = this.delay;
        // Fields are passed in constructor order. The owner is passed as the first argument of the
        // static handleUpdate, rather than the method being called on it.
        EditorFragment.handleUpdate(this.owner, this.info, this.items, this.groups, this.anchors, this.sizes, this.timestamp, this.extra, this.extraInfo, this.listener, this.force, this.position, this.count, alert, delayMs);
    }
}
