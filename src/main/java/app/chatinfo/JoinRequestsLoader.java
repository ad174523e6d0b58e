package app.chatinfo;

import android.app.Activity;

import java.util.ArrayList;

import app.chatlist.PeerItem;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ListItem;

/**
 * The chats' requests to be linked to a community, loaded page by page (JoinRequestsCallback kind
 * 1), approved or declined one by one (kind 2) or all at once (kind 0). The listener hears of each
 * loaded page, and is closed once all are handled.
 */
public final class JoinRequestsLoader implements app.chatlist.RequestActionDelegate {
    private static final int PAGE_SIZE = 20;

    public final Activity activity;
    public final ThemeResourceProvider resourceProvider;
    public final BulletinFactory bulletinFactory;
    public final int currentAccount;
    public final long communityId;
    public PendingRequestsListener listener;
    /** An action left to run when the screen that shows the requests goes away. */
    public Runnable pending;
    /** The requests loaded so far, oldest first; null before the first page. */
    public ArrayList<TL_communities.PeerLinkRequest> requests;
    public String nextOffset;
    public int totalCount;
    public boolean endReached;
    public boolean loading;
    /** The request that handles all at once while it runs, 0 otherwise. */
    public int requestId;
    public AlertDialog progressDialog;
    /** What the rows show (updateRows): the loaded requests, their number and the server's total. */
    public ArrayList<TL_communities.PeerLinkRequest> items;
    public int count;
    public int total;
    public boolean loaded;
    private int loadRequestId;

    public JoinRequestsLoader(Activity activity, ThemeResourceProvider resourceProvider, BulletinFactory bulletinFactory, int currentAccount, long communityId) {
        this.activity = activity;
        this.resourceProvider = resourceProvider;
        this.bulletinFactory = bulletinFactory;
        this.currentAccount = currentAccount;
        this.communityId = communityId;
    }

    /** Loads the next page, unless one is loading or the last one is in. */
    public void load() {
        if (loading || endReached) {
            return;
        }
        loading = true;
        TL_communities.TL_communities_getPeerLinkRequests req = new TL_communities.TL_communities_getPeerLinkRequests();
        req.community_id = communityId;
        req.offset = nextOffset;
        req.limit = PAGE_SIZE;
        loadRequestId = send(req, new JoinRequestsCallback(this, 1));
    }

    /** Drops what is loaded and loads the first page again. */
    public void reload() {
        if (loading) {
            ConnectionsManager.getInstance(currentAccount).cancelRequest(loadRequestId, true);
            loading = false;
        }
        requests = null;
        nextOffset = null;
        endReached = false;
        load();
    }

    /** Loads the requests again from the server, or only shows again what is loaded. */
    public void update(boolean fromServer, boolean animated) {
        if (fromServer) {
            reload();
        } else {
            updateRows();
        }
    }

    public void updateRows() {
        items = requests == null ? new ArrayList<>() : new ArrayList<>(requests);
        count = items.size();
        total = Math.max(totalCount, count);
        loaded = true;
    }

    /**
     * One row per shown request (ChatListRenderer's): the chat and the user who asked, with Add and
     * Dismiss handed to this loader; a tap opens the chat (the row's PeerItem).
     */
    public void addRows(ArrayList list) {
        if (items == null) {
            return;
        }
        MessagesController controller = MessagesController.getInstance(currentAccount);
        for (TL_communities.PeerLinkRequest request : items) {
            TLRPC.Chat chat = controller.getChat(request.peer.channel_id);
            TLRPC.User user = controller.getUser(request.user_id);
            if (chat != null && user != null) {
                ListItem row = ListItem.ofFactory(app.chatlist.ChatListRenderer.class);
                row.d = row.id = (int) chat.id;
                row.G = row.data = new PeerItem(-chat.id, user, false);
                row.H = this;
                list.add(row);
            }
        }
    }

    /**
     * Approves or declines one chat's request, by the chat's dialog id (a row's PeerItem.peerId). It
     * leaves the list at once; only a failure is reported.
     */
    @Override
    public void handleRequest(long peerId, boolean approve) {
        if (requests == null) {
            return;
        }
        TL_communities.PeerLinkRequest found = null;
        for (TL_communities.PeerLinkRequest request : requests) {
            if (request.peer.channel_id == -peerId) {
                found = request;
                break;
            }
        }
        if (found == null) {
            return;
        }
        requests.remove(found);
        totalCount = Math.max(0, totalCount - 1);
        updateRows();
        if (listener != null) {
            listener.onRequestsLoaded();
        }
        TL_communities.TL_communities_hidePeerLinkRequest req = new TL_communities.TL_communities_hidePeerLinkRequest();
        req.community_id = communityId;
        req.peer = found.peer;
        req.approved = approve;
        send(req, new JoinRequestsCallback(this, 2));
    }

    /**
     * Approves (checked) or declines all the requests at once, under a progress dialog when asked;
     * once done, the listener closes the list.
     */
    public void setChecked(boolean approve, boolean showProgress) {
        if (requestId != 0) {
            return;
        }
        TL_communities.TL_communities_hideAllPeerLinkRequests req = new TL_communities.TL_communities_hideAllPeerLinkRequests();
        req.community_id = communityId;
        req.approved = approve;
        progressDialog = new AlertDialog(3, activity, resourceProvider);
        if (showProgress) {
            progressDialog.show();
        }
        requestId = send(req, new JoinRequestsCallback(this, 0));
    }

    /** Sends the request; the answer reaches the callback on the UI thread, with the chats it names known. */
    private int send(TLObject req, JoinRequestsCallback callback) {
        int[] token = new int[1];
        token[0] = ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // A page that reload() cancelled may have been answered already: only the current load counts.
            if (req instanceof TL_communities.TL_communities_getPeerLinkRequests && token[0] != loadRequestId) {
                return;
            }
            if (response instanceof TL_communities.PeerLinkRequests) {
                MessagesController.getInstance(currentAccount).putChats(((TL_communities.PeerLinkRequests) response).chats, false);
                MessagesController.getInstance(currentAccount).putUsers(((TL_communities.PeerLinkRequests) response).users, false);
            }
            callback.a(response, error);
        }));
        return token[0];
    }
}
