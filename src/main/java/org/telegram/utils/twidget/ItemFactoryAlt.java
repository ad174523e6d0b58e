package org.telegram.utils.twidget;

import listeners.DraftStore;

import org.telegram.messenger.AndroidUtilities;

/**
 * Where the answer to a widget's query goes: the view (info) that asked, under its query id; done
 * is set once it is answered, and the timeout is then called off.
 */
public final class ItemFactoryAlt {
    public final boolean[] done;
    public final DraftStore timeout;
    public final ContextInfo info;
    public final long queryId;

    public ItemFactoryAlt(boolean[] done, DraftStore timeout, ContextInfo info, long queryId) {
        this.done = done;
        this.timeout = timeout;
        this.info = info;
        this.queryId = queryId;
    }

    /** The query was answered (error null) or failed: the view that asked is told once. */
    public void finish(String error) {
        if (done[0]) {
            return;
        }
        done[0] = true;
        AndroidUtilities.cancelRunnable(timeout);
        if (info.view != null) {
            info.view.postQueryAnswer(queryId, error);
        }
    }
}
