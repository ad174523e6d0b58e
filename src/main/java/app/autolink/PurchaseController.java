/*
 * Drives the subscription state shown on one account's premium settings screen, through refresh
 * and restore-check flows that finish asynchronously. startRefresh and scheduleCheck each bump
 * generation and start a fetch on ProAccount.customerExecutor with a ResultAdapter that carries
 * that generation. Each later callback calls isCurrent and drops its result if a newer request
 * started, reset closed the controller, or the account's user changed. setState is the single
 * place that stores state and refreshes the screen. pendingRecord and notifyPending each produce
 * at most one outgoing report and are cleared when used.
 */
package app.autolink;

import app.util.MultiRoleAdapter;
import app.consent.ApiCodes;
import app.groups.GroupBinder;
import app.premium.ProSettingsFragment;
import app.ui.callbacks.CallbackDispatcher;
import app.ui.callbacks.RunnableTask;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;

public final class PurchaseController {

    public final int accountSlot;
    public final ProAccount accountSettings;
    public boolean closed;
    /**
     * Incremented by reset, startRefresh and scheduleCheck; callbacks keep the value they started
     * with, and only a matching value passes isCurrent.
     */
    public int generation;
    public final GroupBinder owner;
    /**
     * Holds the token that ResultAdapter kind 0 receives; cleared on reset and on every
     * startRefresh.
     */
    public PurchaseToken pendingResult;
    public PurchaseBatch pendingRecord;
    public final CallbackDispatcher refreshTask = new CallbackDispatcher(this, 13);
    /**
     * When true, the next outcome or failure sends one onFailure2 notice to ConfigHolder.current
     * and clears the flag.
     */
    public boolean notifyPending;
    public final long userId;
    public SubscriptionState state;

    public PurchaseController(int i, long j, GroupBinder groupBinder) {
        this.accountSlot = i;
        this.userId = j;
        ProAccount proAccount = ProAccount.forAccount(i);
        this.accountSettings = proAccount;
        this.owner = groupBinder;
        // Starts from the policy defaults with all three flags false, until startRefresh supplies
        // real values.
        this.state = SubscriptionState.fromFlags(PolicyUtils.getDefaults(), false, false, false);
    }

    public final void reset() {
        // Closing and bumping generation makes every in-flight callback fail isCurrent; the static
        // dispatcher is cleared only if it still points at this controller's task, so another
        // controller's registration is left alone.
        this.closed = true;
        this.generation++;
        this.pendingResult = null;
        this.pendingRecord = null;
        this.notifyPending = false;
        CallbackDispatcher callbackDispatcher = this.refreshTask;
        if (ProApi.currentDispatcher == callbackDispatcher) {
            ProApi.currentDispatcher = null;
        }
    }

    public final boolean isCurrent(int i) {
        if (!this.closed && i == this.generation) {
            long userId = this.userId;
            // userId must be positive and equal to the account's current user, so a controller
            // built with userId 0 never accepts a result.
            if (userId > 0L && AccountInstance.getInstance(this.accountSlot).getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    public final void fail(int i, String str) {
        // Codes 0 and 1 are reported as "FAILED", and any other code is reported by its ApiCodes
        // name; reportResult does nothing unless a batch is pending.
        reportResult(i != 0 && i != 1 ? ApiCodes.billingResultName(i) : "FAILED", str);
        if (this.notifyPending) {
            this.notifyPending = false;
            ConfigHolder.current.onFailure2(this.accountSlot, "failed", str);
        }
        // Code 12 while access is not active restarts the refresh instead of storing a priority on
        // the current state.
        if (i == 12 && !this.accountSettings.getAccessStatus().active) {
            startRefresh();
            return;
        }
        setState(this.state.withPriority(i));
    }

    public final void setState(SubscriptionState subscriptionState) {
        this.state = subscriptionState;
        if (!this.closed) {
            ProSettingsFragment screen = (ProSettingsFragment) this.owner.target;
            Runnable refreshRunnable = screen.accountListener;
            // A destroyed screen still gets the new state stored but no UI update; cancelling
            // before posting keeps at most one queued copy of the refresh runnable.
            if (!screen.destroyed) {
                screen.updateTitle();
                AndroidUtilities.cancelRunOnUIThread(refreshRunnable);
                AndroidUtilities.runOnUIThread(refreshRunnable);
            }
        }
    }

    public final void startRefresh() {
        if (!this.closed) {
            ProAccount accountSettings = this.accountSettings;
            PaywallConfig status = accountSettings.getAccessStatus();
            long j = this.userId;
            boolean z = j > 0L && AccountInstance.getInstance(this.accountSlot).getUserId() == j;
            // A cached status is shown as is and is not forced to reload; an uncached one is shown
            // as loading and the fetch is forced.
            boolean cached = status.cached;
            boolean forceRefresh = !cached;
            this.pendingResult = null;
            this.pendingRecord = null;
            this.notifyPending = false;
            // Pre-increment, so requestId equals the new generation that isCurrent will compare
            // against.
            int requestId = ++this.generation;
            SubscriptionState initial = SubscriptionState.fromFlags(PolicyUtils.getDefaults(), status.eligible, z, status.active);
            setState(!cached ? initial.asLoading() : initial);
            // The fetch starts only when the resulting state's code is 4; any other code leaves
            // the state as set, with no request.
            if (this.state.state == 4) {
                // The static flag makes the adapter install happen once for all controllers.
                if (!ProApi.listenerRegistered) {
                    ProApi.listenerRegistered = true;
                    PolicyUtils.getInstance().adapter = new MultiRoleAdapter(3);
                }
                ProApi.currentDispatcher = this.refreshTask;
                ResultAdapter resultAdapter = new ResultAdapter(this, requestId, 0);
                PurchaseContext config = accountSettings.currentSession();
                app.dispatch3.CallbackDispatcher task = new app.dispatch3.CallbackDispatcher(accountSettings, config, forceRefresh, 2);
                // ResultAdapter kind 0 receives the fetched token on success, or routes the error
                // to fail.
                ProAccount.customerExecutor.execute(new RunnableTask(12, resultAdapter, task));
            }
        }
    }

    public final void reportResult(String str, String str2) {
        PurchaseBatch purchaseBatch = this.pendingRecord;
        if (purchaseBatch == null) {
            return;
        }
        // Cleared before the event is sent, so a batch is reported at most once.
        this.pendingRecord = null;
        ConfigHolder.current.onEvent(this.accountSlot, purchaseBatch.sku, purchaseBatch.token, str, str2);
    }

    public final void downgrade() {
        if (!this.closed) {
            SubscriptionState subscriptionState = this.state;
            // A state that can be restored becomes code 8 with priority 1; otherwise the same
            // object is kept, and the identity check below does nothing.
            if (subscriptionState.canRestore()) {
                subscriptionState = new SubscriptionState(8, 1, subscriptionState.products, subscriptionState.entitlement, subscriptionState.status, subscriptionState.owned, subscriptionState.subscribed, subscriptionState.canceled);
            }
            if (subscriptionState != this.state) {
                scheduleCheck(subscriptionState);
            }
        }
    }

    public final void scheduleCheck(SubscriptionState subscriptionState) {
        // Only code 8 states start a check; any other state returns without bumping generation or
        // touching notifyPending.
        if (subscriptionState.state != 8) {
            return;
        }
        int requestId = ++this.generation;
        this.pendingRecord = null;
        // Set so that whatever this check ends in sends exactly one onFailure2 notice.
        this.notifyPending = true;
        setState(subscriptionState);
        if (!ProApi.listenerRegistered) {
            ProApi.listenerRegistered = true;
            PolicyUtils.getInstance().adapter = new MultiRoleAdapter(3);
        }
        ProApi.currentDispatcher = this.refreshTask;
        ResultAdapter resultAdapter = new ResultAdapter(this, requestId, 1);
        ProAccount proAccount = this.accountSettings;
        PurchaseContext config = proAccount.currentSession();
        // Unlike startRefresh, this always forces a reload, and its result goes to ResultAdapter
        // kind 1.
        app.dispatch3.CallbackDispatcher task = new app.dispatch3.CallbackDispatcher(proAccount, config, true, 2);
        ProAccount.customerExecutor.execute(new RunnableTask(12, resultAdapter, task));
    }
}
