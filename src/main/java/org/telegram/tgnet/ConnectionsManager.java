package org.telegram.tgnet;

import android.util.SparseArray;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UpdatesRunnable;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;

/**
 * Sends requests to the messenger's server and hands each answer (response or error) to the
 * request's delegate on the network thread. The server is the stand-in StandInServer (stubs/),
 * which answers on a thread of its own. A cancelled request gets no answer.
 */
public class ConnectionsManager {
    public static final int ConnectionStateConnecting = 1;
    public static final int ConnectionStateWaitingForNetwork = 2;
    public static final int ConnectionStateConnected = 3;
    public static final int ConnectionStateUpdating = 5;

    private static final ConnectionsManager[] instances = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static final AtomicInteger lastRequestToken = new AtomicInteger(1);

    public final int currentAccount;
    private final SparseArray<Integer> requestGuids = new SparseArray<>();
    private final SparseArray<Boolean> cancelled = new SparseArray<>();
    private boolean isUpdating;

    private static final DispatchQueue networkQueue = new DispatchQueue("networkQueue");

    /** Runs the task on the network queue. */
    public static void A(Runnable task) {
        networkQueue.postRunnable(task);
    }

    public ConnectionsManager(int account) {
        currentAccount = account;
    }

    public static ConnectionsManager getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new ConnectionsManager(account);
            }
            return instances[account];
        }
    }

    public int sendRequest(TLObject request, RequestDelegate delegate) {
        return sendRequest(request, delegate, 0);
    }

    public int sendRequest(TLObject request, RequestDelegate delegate, int flags) {
        return sendRequest(request, delegate, flags, 0);
    }

    public int sendRequest(TLObject request, RequestDelegate delegate, int flags, int connectionType) {
        int token = lastRequestToken.getAndIncrement();
        StandInServer.getInstance().send(currentAccount, request, (response, error) -> networkQueue.postRunnable(() -> {
            synchronized (cancelled) {
                if (cancelled.get(token) != null) {
                    cancelled.remove(token);
                    return;
                }
            }
            if (delegate != null) {
                delegate.run(response, error);
            }
        }));
        return token;
    }

    /** The answer goes to callback through executor (null: on the network thread). */
    @SuppressWarnings("unchecked")
    public <T extends TLObject> int sendRequestTyped(TLObject request, Executor executor, Utilities.Callback2<T, TLRPC.TL_error> callback) {
        return sendRequest(request, (response, error) -> {
            Runnable deliver = () -> callback.run((T) response, error);
            if (executor != null) {
                executor.execute(deliver);
            } else {
                deliver.run();
            }
        });
    }

    public <T extends TLObject> int sendRequestTyped(TLObject request, Executor executor, Utilities.Callback2<T, TLRPC.TL_error> callback, int flags, int connectionType) {
        return sendRequestTyped(request, executor, callback);
    }

    /** The same with a two-value callback (short-named) that gets the answer and the error. */
    public int sendRequestTyped(TLObject request, Executor executor, org.telegram.messenger.w00 callback, int flags) {
        return sendRequestTyped(request, executor, (TLObject response, TLRPC.TL_error error) -> callback.a(response, error));
    }

    /** Like sendRequestTyped; an Updates answer is first handed to the account's processUpdates (UpdatesRunnable). */
    public <T extends TLObject> int sendRequestTypedAndProcessUpdates(TLObject request, Executor executor, Utilities.Callback2<T, TLRPC.TL_error> callback) {
        return sendRequestTyped(request, executor, (T response, TLRPC.TL_error error) -> {
            if (response instanceof TLRPC.Updates) {
                new UpdatesRunnable(MessagesController.getInstance(currentAccount), (TLRPC.Updates) response, false, 0).run();
            }
            callback.run(response, error);
        });
    }

    public void cancelRequest(int token, boolean notifyServer) {
        synchronized (cancelled) {
            cancelled.put(token, true);
        }
    }

    public void bindRequestToGuid(int requestToken, int guid) {
        requestGuids.put(requestToken, guid);
    }

    public void cancelRequestsForGuid(int guid) {
        for (int i = requestGuids.size() - 1; i >= 0; i--) {
            if (requestGuids.valueAt(i) == guid) {
                cancelRequest(requestGuids.keyAt(i), true);
                requestGuids.removeAt(i);
            }
        }
    }

    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public int getConnectionState() {
        return isUpdating ? ConnectionStateUpdating : ConnectionStateConnected;
    }

    public void setIsUpdating(boolean value) {
        isUpdating = value;
    }

    /** Applies the updating state that was posted to the connection's thread. */
    public static void applyConnectionState(ConnectionsManager manager, boolean updating) {
        manager.setIsUpdating(updating);
    }

    public int getCurrentDatacenterId() {
        return StandInServer.DATACENTER_ID;
    }

    public void resumeNetworkMaybe() {
    }

    /**
     * The network hooks of an account that the app's background tasks call (TaskRunnable 22, 23,
     * 24). The stand-in server holds no connection of the account, so none of them has anything
     * to pause, resume or reset.
     */
    public static void v(int account) {
    }

    public static void u(int account) {
    }

    public static void w(int account) {
    }
}
