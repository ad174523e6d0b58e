/*
 * Handles three kinds of responses for a JoinRequestsLoader, chosen by mode. Mode 0 finishes a
 * tracked request under a progress dialog. Mode 1 appends one loaded page of link requests. Mode 2
 * only reports errors through the loader's bulletin factory.
 */
package app.chatinfo;

import java.util.ArrayList;

import org.telegram.messenger.w00;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;

public final class JoinRequestsCallback implements w00 {
    public final int mode;
    public final JoinRequestsLoader owner;

    public JoinRequestsCallback(JoinRequestsLoader owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void a(Object value, Object flag) {
        switch (mode) {
            case 0 -> p0(value, flag);
            case 1 -> p1(value, flag);
            default -> p2(value, flag);
        }
    }

    private void p0(Object data, Object value) {
        var approved = (TLRPC.Bool) data;
        var flag = (TLRPC.TL_error) value;

        JoinRequestsLoader self = owner;

        // progressDialog must be set when this runs. It and requestId are cleared before the error
        // check, so both success and failure reset them; only success calls close.
        self.progressDialog.dismiss();
        self.progressDialog = null;
        self.requestId = 0;
        if (flag != null) {
            self.bulletinFactory.g0(flag, false);
        }
        else if (self.listener != null) {
            self.listener.close();
        }
    }

    private void p1(Object data, Object value) {
        var response = (TL_communities.PeerLinkRequests) data;
        var flag = (TLRPC.TL_error) value;

        JoinRequestsLoader self = owner;
        // loading is cleared even on error. A null response leaves the list, offset and end flag
        // untouched, so the same page can be requested again.
        self.loading = false;

        if (response != null) {
            // The first page copies response.requests into a new list; later pages append without
            // removing duplicates.
            if (self.requests == null) {
                self.requests = new ArrayList<>(response.requests);
            } else {
                self.requests.addAll(response.requests);
            }

            self.nextOffset = response.next_offset;
            self.totalCount = response.total_count;
            // A null next_offset marks the last page; any non-null offset means more can be
            // loaded.
            self.endReached = self.nextOffset == null;

            // Rows are rebuilt before onRequestsLoaded fires, so the listener sees the new rows.
            self.updateRows();

            if (self.listener != null) {
                self.listener.onRequestsLoaded();
            }
        }
    }

    private void p2(Object data, Object value) {
        var approved = (TLRPC.Bool) data;
        var flag = (TLRPC.TL_error) value;

        JoinRequestsLoader self = owner;
        if (flag != null) {
            self.bulletinFactory.g0(flag, false);
        }
    }
}
