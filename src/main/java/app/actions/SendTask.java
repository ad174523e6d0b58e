package app.actions;

import android.os.SystemClock;

import app.autolink.ProAccount;
import app.autolink.PurchaseContext;
import app.autolink.PushState;
import net.ApiResponse;
import storage.Catalog;

import org.json.JSONObject;

/**
 * A Runnable whose kind picks what it sends. Kind 22: rotates the account's push token on the Pro
 * server (target the ProAccount, then its session, the token and the token's hash). Kind 0: the
 * new-list dialog again (target the screen, then its cache, the typed name and the callback). Kind 19: the
 * name dialog of a task list (target the TaskListsFragment, then the list's key, an error to show
 * or null, and the name to start from or null); a changed name renames the list in its cache.
 */
public final class SendTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public SendTask(Object target, Object first, Object second, Object third, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                ProAccount account = (ProAccount) target;
                PurchaseContext session = (PurchaseContext) first;
                String tokenHash = (String) third;
                try {
                    ApiResponse response = account.sendAuthenticatedRequest(session, "device/push-token", "POST",
                            new JSONObject().put("push_token", (String) second), Catalog.randomHex(16));
                    synchronized (ProAccount.lock) {
                        account.checkSessionMatches(session, true);
                        account.handleErrorResponse(response, session, true);
                        account.saveSessionJson(ProAccount.copyJson(account.accountJson).put("push_token_sha256", tokenHash));
                        account.pushState = PushState.READY;
                    }
                } catch (Exception e) {
                    // A failed rotation of this token is retried no sooner than 15 minutes later.
                    synchronized (ProAccount.lock) {
                        account.pushState = new PushState(tokenHash, SystemClock.elapsedRealtime() + 15 * 60_000L);
                    }
                } finally {
                    synchronized (ProAccount.lock) {
                        account.rotationInFlight = false;
                    }
                }
                return;
            }
            case 0:
                // The list could not be made while the local lists move to the cloud: the create
                // is offered again with the typed name, which shows the move's state instead.
                app.support.TaskDialogs.offerCreateTask((org.telegram.ui.ActionBar.BaseFragment) target,
                        (app.actions2.CacheApi) first, (String) second, null, (StringCallback) third);
                return;
            case 19: {
                app.tasks2.TaskListsFragment fragment = (app.tasks2.TaskListsFragment) target;
                String key = (String) first;
                app.folders.FolderFilter filter = fragment.listsModel.findFilter(key);
                if (fragment.destroyed || filter == null || fragment.subscription == null) {
                    return;
                }
                String current = filter.title;
                // A failed rename comes back through CapturedCallback, which posts this again
                // with the error and the name that was tried.
                app.support.TextInputDialog.show(fragment, org.telegram.messenger.LocaleController.N0(2131741617, null), (String) second,
                        org.telegram.messenger.LocaleController.N0(2131741439, null), third != null ? (String) third : current, 100, value -> {
                            String name = value.trim();
                            if (name.isEmpty() || name.equals(current) || fragment.destroyed) {
                                return;
                            }
                            app.actions2.CacheApi cache = (app.actions2.CacheApi) fragment.subscription;
                            cache.fetchPage(key, name, new CapturedCallback(cache.getLimit(), fragment, key, name, 0));
                        });
                return;
            }
            default:
        }
    }
}
