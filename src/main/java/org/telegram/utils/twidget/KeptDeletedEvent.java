package org.telegram.utils.twidget;

import org.telegram.messenger.AndroidUtilities;

/**
 * The live updates of a bot topic's widgets while one of them is on screen: asked again every
 * delaySeconds (the next run is timeoutTask); the request in flight (0 for none) and the public
 * data hash last seen.
 */
public final class KeptDeletedEvent {
    public final int accountId;
    public final long topicId;
    public int requestId;
    public long publicDataHash;
    public int delaySeconds = 30;
    public final Runnable timeoutTask = this::poll;

    public KeptDeletedEvent(int accountId, long topicId) {
        this.accountId = accountId;
        this.topicId = topicId;
    }

    /** The widgets of the topic are brought up to date, and the next poll is planned. */
    private void poll() {
        WidgetManager.syncRequests();
        if (WidgetManager.activeRequests.get(accountId + "/" + topicId) == this) {
            AndroidUtilities.runDelayed(timeoutTask, delaySeconds * 1000L);
        }
    }
}
