/*
 * Continues a controller flow on the billing side: kind 0 handles the product list loaded during a
 * refresh, with a PurchaseController as its target. Any other kind continues a restore check, with
 * a ResultAdapter as its target, and run() enters it as a success. Both paths check the
 * generation, update the state, and then query "subs" purchases with a 30000 ms timeout, sending
 * the result to a RestoreResultHandler that shares the same generation and token.
 */
package app.autolink;

import java.util.Collections;
import java.util.List;

import app.common.TimeoutRunnable;
import app.ui.callbacks.CallbackDispatcher;

public final class ResultHandler implements ResultCallback2, Runnable {
    public final int kind;
    public final Object target;
    public final int generation;
    public final PurchaseToken token;

    /**
     * target must match kind: a PurchaseController for kind 0, and a ResultAdapter for any other
     * kind.
     */
    public ResultHandler(Object object, int i, PurchaseToken purchaseToken, int i2) {
        this.kind = i2;
        this.target = object;
        this.generation = i;
        this.token = purchaseToken;
    }

    /** Posted on the billing thread (kind 1): the billing client is ready once it exists, so the restore goes on. */
    @Override
    public final void run() {
        accept(1, Boolean.TRUE);
    }

    @Override
    public final void accept(int i, Object obj) {
        int kind = this.kind;
        PurchaseToken purchaseToken = this.token;
        int generation = this.generation;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PurchaseController purchaseController = (PurchaseController) target;
                List list = (List) obj;
                if (purchaseController.isCurrent(generation)) {
                    SubscriptionState newState;
                    // Code 1 stores the product list; any other code leaves a terminal state
                    // untouched.
                    if (i == 1) {
                        newState = purchaseController.state.withProducts(list);
                    } else {
                        newState = purchaseController.state;
                        if (!newState.isTerminal()) {
                            // Since code 1 is handled above, only 0 maps to 17 here; for example,
                            // code 0 becomes 17 and code 7 stays 7.
                            int mapResultCode = i == 0 || i == 1 ? 17 : i;
                            // Codes 2 and 3 change only the priority; other codes clear the
                            // products, set owned, and use code 5 if subscribed or 4 if not.
                            if (mapResultCode != 2 && mapResultCode != 3) {
                                List emptyList = Collections.EMPTY_LIST;
                                boolean subscribed;
                                newState = new SubscriptionState((subscribed = newState.subscribed) ? 5 : 4, mapResultCode, emptyList,
                                        newState.entitlement, newState.status, true, subscribed, newState.canceled);
                            } else {
                                newState = newState.withPriority(mapResultCode);
                            }
                        }
                    }
                    purchaseController.setState(newState);
                    // The purchases query runs only for an owned state, so a failed product load
                    // can still go on to check purchases.
                    if (purchaseController.state.owned) {
                        PolicyUtils instance = PolicyUtils.getInstance();
                        RestoreResultHandler restoreResultHandler = new RestoreResultHandler(purchaseController, generation, purchaseToken, false);
                        c5.c_2 billingClient = (c5.c_2) instance.billingClient;
                        CallbackDispatcher dispatcher = new CallbackDispatcher(restoreResultHandler, 12);
                        // Query subscriptions; if the request could not be scheduled, report the failure result directly
                        if (c5.c_2.g(new c5.u_2(billingClient, dispatcher, "subs"), 30000L, new TimeoutRunnable(9, billingClient, dispatcher),
                                billingClient.s(), billingClient.f()) == null) {
                            // The failure result is recorded and handed straight to the
                            // dispatcher, so the handler still receives one answer.
                            c5.h result = billingClient.v();
                            billingClient.A(25, 9, result);
                            com.google.android.gms.internal.play_billing.p_2 listHolder = com.google.android.gms.internal.play_billing.r_2.b;
                            dispatcher.n(result, com.google.android.gms.internal.play_billing.v_2.e);
                        }
                    }
                }
                return;
            }
            default: {
                ResultAdapter resultAdapter = (ResultAdapter) target;
                Boolean bool = (Boolean) obj;
                PurchaseController purchaseController2 = resultAdapter.owner;
                if (purchaseController2.isCurrent(generation)) {
                    // false goes to fail with the given code; run() always passes TRUE, so only
                    // other callers reach this path.
                    if (!bool) {
                        purchaseController2.fail(i, null);
                    } else {
                        SubscriptionState current = purchaseController2.state;
                        // A code 8 state that is not owned becomes owned with priority 1 before
                        // the query; any other state is kept as it is.
                        purchaseController2.setState(current.state == 8 && !current.owned
                                ? new SubscriptionState(8, 1, current.products, current.entitlement, current.status, true, current.subscribed, current.canceled)
                                : current);
                        PolicyUtils instance = PolicyUtils.getInstance();
                        // restoring is true here, so the handler settles the state and sends the
                        // notice itself.
                        RestoreResultHandler restoreResultHandler = new RestoreResultHandler(purchaseController2, generation, purchaseToken, true);
                        c5.c_2 billingClient = (c5.c_2) instance.billingClient;
                        CallbackDispatcher dispatcher = new CallbackDispatcher(restoreResultHandler, 12);
                        if (c5.c_2.g(new c5.u_2(billingClient, dispatcher, "subs"), 30000L, new TimeoutRunnable(9, billingClient, dispatcher),
                                billingClient.s(), billingClient.f()) == null) {
                            c5.h result = billingClient.v();
                            billingClient.A(25, 9, result);
                            com.google.android.gms.internal.play_billing.p_2 listHolder = com.google.android.gms.internal.play_billing.r_2.b;
                            dispatcher.n(result, com.google.android.gms.internal.play_billing.v_2.e);
                        }
                    }
                }
                return;
            }
        }
    }
}
