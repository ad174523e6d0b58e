package app.dispatch;

import app.autolink.BillingException;
import app.autolink.ProAccount;
import app.autolink.PurchaseContext;
import app.autolink.ServiceException;
import app.autolink.ThrowingTask;
import app.glass.BackgroundDrawable;
import android.view.View;
import java.lang.ref.WeakReference;
import net.ApiResponse;
import storage.Catalog;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A task whose kind picks what it loads. Kind 29: refreshes the account's Pro entitlement with its
 * refresh token and answers the new access status. Kind 23: moves a glass background to its view.
 * Kind 17: a Tasks cache registration, ended by cancel. Kind 28: the answer to a task made from a
 * chat message (target the chat, extra the cache): a banner tells it was added, or why not.
 */
public final class CacheHolder implements ThrowingTask, app.actions2.ResultHandler, app.migration.KeptDeletedEvent, org.telegram.ui.ActionBar.q1_2, app.autolink.ResponseListener, org.telegram.messenger.camera.CameraView.CameraViewDelegate {
    public final int kind;
    public final Object target;
    public final Object extra;

    public CacheHolder(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public Object run() throws BillingException, ServiceException, IOException, GeneralSecurityException, JSONException {
        switch (kind) {
            case 29: {
                ProAccount account = (ProAccount) target;
                PurchaseContext session = (PurchaseContext) extra;
                ApiResponse response = account.sendAuthenticatedRequest(session, "session/refresh", "POST",
                        new JSONObject(), Catalog.randomHex(16));
                synchronized (ProAccount.lock) {
                    account.checkSessionMatches(session, true);
                    account.handleErrorResponse(response, session, true);
                    JSONObject body = (JSONObject) response.body;
                    account.applyEntitlement(body.getString("entitlement"), ProAccount.optStringOrNull("refresh_token", body));
                    return account.getAccessStatus();
                }
            }
            case 23: {
                // Keeps a glass background at its view's place in the view's parent.
                View view = ((WeakReference<View>) extra).get();
                if (view != null) {
                    BackgroundDrawable drawable = (BackgroundDrawable) target;
                    drawable.positionX = view.getX();
                    drawable.positionY = view.getY();
                    drawable.invalidateSelf();
                }
                return view;
            }
            default:
                return null;
        }
    }

    /**
     * Kind 16: the store's answer to a folder rename (target the FolderCache, extra the caller's
     * handler). An error goes through the cache's status mapping; success syncs, then answers with
     * no status.
     */
    @Override
    public void onResult(Object result, app.migration.ErrorCode error) {
        if (kind == 18) {
            // Kind 18: the board read of FolderCache.sync (extra the caller's ResultCallback2 or
            // null): a read board replaces the cached one, with its tasks by id, and is published.
            app.actions2.FolderCache cache = (app.actions2.FolderCache) target;
            boolean read = error == null && !cache.destroyed;
            if (read) {
                cache.folderList = (app.migration.ChangeSet) result;
                cache.folders.clear();
                for (Object record : cache.folderList.records) {
                    cache.folders.put(((app.migration.DialogRecord) record).id, record);
                }
                cache.rebuildState();
            }
            if (extra != null) {
                ((app.actions2.ResultCallback2) extra).onResult(read);
            }
            return;
        }
        if (kind != 16) {
            return;
        }
        app.actions2.FolderCache cache = (app.actions2.FolderCache) target;
        app.actions2.ResultHandler handler = (app.actions2.ResultHandler) extra;
        if (error != null) {
            cache.onStatusResult(error, handler);
            return;
        }
        cache.sync(null);
        handler.onResult(null, null);
    }

    @Override
    public void onResult(Object result, app.folders.StatusCode status) {
        if (kind != 28) {
            return;
        }
        org.telegram.ui.ActionBar.BaseFragment chat = (org.telegram.ui.ActionBar.BaseFragment) target;
        app.actions2.CacheApi cache = (app.actions2.CacheApi) extra;
        if (status != null) {
            app.tasks2.DialogHelper.showItemHint(chat, status, cache.getState(), cache.getLimit());
        } else {
            app.tasks2.DialogHelper.showInfoBanner(org.telegram.messenger.LocaleController.N0(org.zenlygram.android.R.string.TasksCreatedFromMessage, null), chat);
        }
    }

    /**
     * Kind 27: the confirmed deletion of a task list (target the TaskListsFragment, extra the
     * list's key). The list's cache deletes it with its tasks and answers a CallbackDispatcher
     * of the same kind.
     */
    @Override
    public void i(org.telegram.ui.ActionBar.AlertDialog dialog, int which) {
        if (kind != 27) {
            return;
        }
        app.tasks2.TaskListsFragment fragment = (app.tasks2.TaskListsFragment) target;
        if (fragment.subscription != null) {
            ((app.actions2.CacheApi) fragment.subscription).fetchFolder((String) extra, new app.ui.callbacks.CallbackDispatcher(fragment, 27));
        }
    }

    /** Kind 17: the registration of a state listener with the Tasks folder cache; it ends here. */
    public void cancel() {
        if (kind == 17 && target instanceof app.actions2.FolderCache) {
            ((app.actions2.FolderCache) target).pendingTasks.remove(extra);
        } else if (kind == 17 && target instanceof app.actions2.SyncSession) {
            ((app.actions2.SyncSession) target).listeners.remove(extra);
        }
    }

    /**
     * Kind 20: the Pro server's answer to an account deletion (target the AccountDeleteTask, extra
     * the account key): a reply is judged by its HTTP status, a changed session as not sent, and a
     * request that got no reply by its error code.
     */
    @Override
    public void onResponse(app.websocket.Response response) {
        if (kind != 20) {
            return;
        }
        app.consent.AccountDeleteTask task = (app.consent.AccountDeleteTask) target;
        app.consent.AutolinkAttempt attempt = task.store.c(task.userId, task.contextKey);
        if (attempt == null) {
            return;
        }
        app.consent.RetryRecord record;
        if (response.result == 9) {
            record = new app.consent.RetryRecord(1, response.statusCode, response.retryAfter, response.errorCode, response.errorCode, true);
        } else if (response.result == 11) {
            record = new app.consent.RetryRecord(2, 0, 0, response.errorCode, null, false);
        } else {
            record = new app.consent.RetryRecord(3, response.statusCode, response.retryAfter, response.errorCode, null, false);
        }
        task.handleResponse(attempt, record);
    }

    /**
     * The QR scanner's camera shows its first frames (kind 8): the preview fades in over the overlay,
     * and its frames are read for a QR code.
     */
    @Override
    public void onCameraInit() {
        if (kind == 8) {
            ((android.view.View) extra).animate().alpha(1f).setDuration(180).start();
            ((app.drawing.HostFragment) target).startScanner((org.telegram.messenger.camera.CameraView) extra);
        }
    }
}
