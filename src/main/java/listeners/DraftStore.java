package listeners;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.utils.twidget.ContextInfo;

/**
 * The timeout of a widget's query: unless it was answered meanwhile, the request is cancelled and
 * the view that asked is told it timed out. kind only tells the callers apart.
 */
public final class DraftStore implements Runnable {
    public final boolean[] done;
    public final ConnectionsManager connections;
    public final int[] requestId;
    public final ContextInfo info;
    public final long queryId;
    public final int kind;

    public DraftStore(boolean[] done, ConnectionsManager connections, int[] requestId, ContextInfo info, long queryId, int kind) {
        this.done = done;
        this.connections = connections;
        this.requestId = requestId;
        this.info = info;
        this.queryId = queryId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (done[0]) {
            return;
        }
        done[0] = true;
        connections.cancelRequest(requestId[0], true);
        if (info.view != null) {
            info.view.postQueryAnswer(queryId, "TIMEOUT");
        }
    }
}
