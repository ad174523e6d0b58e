package app.animation.listeners;

import app.status.StatusListener;

/** Tells the status listener, on the UI thread, that an account was linked to Pro. */
public final class LinkStatusNotifier implements Runnable {
    public final StatusListener listener;
    public final int index;
    public final long accountId;
    public final String endpoint;
    public final String bindingId;

    public LinkStatusNotifier(StatusListener listener, int index, long accountId, String endpoint, String bindingId) {
        this.listener = listener;
        this.index = index;
        this.accountId = accountId;
        this.endpoint = endpoint;
        this.bindingId = bindingId;
    }

    @Override
    public void run() {
        listener.onLinked(index, accountId, endpoint, bindingId);
    }
}
