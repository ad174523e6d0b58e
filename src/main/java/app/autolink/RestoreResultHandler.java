/*
 * Receives the result of a subscription purchases query for one controller generation and merges
 * it into the controller's state. restoring is false when ResultHandler kind 0 starts the query
 * after loading products, and true when its restore branch starts it. Any purchase that still
 * needs processing is passed to ProApi.processPurchases, and ResultAdapter kind 2 finishes the
 * flow. Otherwise the restore path settles the entitlement and sends its notice, while the refresh
 * path only reports a pending purchase.
 */
package app.autolink;

import java.util.List;
import java.util.Set;

public final class RestoreResultHandler extends accounts.PurchaseSync implements ResultCallback2 {

    public final PurchaseController owner;
    public final int requestId;
    public final PurchaseToken result;
    /**
     * Chooses the ending: true settles the state here, and false only reports PENDING when the
     * purchase is pending.
     */
    public final boolean restoring;

    public RestoreResultHandler(PurchaseController owner, int i, PurchaseToken purchaseToken, boolean z) {
        this.owner = owner;
        this.requestId = i;
        this.result = purchaseToken;
        this.restoring = z;
    }

    /** The store's purchases query answered (on the UI thread): it is handled with the app's result code. */
    @Override
    public final void onPurchases(c5.h billingResult, List purchases) {
        super.onPurchases(billingResult, purchases);
        accept(PolicyUtils.resultCode(billingResult), purchases);
    }

    @Override
    public final void accept(int i, Object input) {
        PurchaseController owner = this.owner;
        int i2 = this.requestId;
        PurchaseToken result = this.result;
        boolean z = this.restoring;
        List list = (List) input;
        // A result from an older generation, a closed controller or a changed user is dropped
        // without any effect.
        if (owner.isCurrent(i2)) {
            // Only result code 1 counts as success; any other code goes through the controller's
            // fail handling with no message.
            if (i != 1) {
                owner.fail(i, null);
                return;
            }
            // isPending is read from the recycled flag of the offer built from this purchase list
            // for the token's product.
            OfferState fromPurchases2 = OfferState.fromPurchases(list, result.product);
            boolean isPending = fromPurchases2.recycled;
            SubscriptionState currentState = owner.state;
            boolean terminal = currentState.isTerminal();
            int defaultPriority = 6;
            if (!terminal) {
                int state = currentState.state;
                // An owned state with code 4 becomes 5 when neither entitled nor canceled, and 6
                // otherwise; priority 1 is changed the same way to 6 or kept at 1. For example,
                // code 4 with priority 1, not entitled and not canceled, becomes code 5 with
                // priority 6.
                if (state == 4 && currentState.owned) {
                    Object none = SubscriptionState.NONE;
                    int i4 = !currentState.isEntitled() && !currentState.canceled ? 5 : 6;
                    int priority = currentState.priority;
                    if (priority == 1) {
                        if (!currentState.isEntitled() && !currentState.canceled) {
                            priority = 6;
                        } else {
                            priority = 1;
                        }
                    }
                    currentState = new SubscriptionState(i4, priority, currentState.products, fromPurchases2, currentState.status, true, true, currentState.canceled);
                } else {
                    Object none = SubscriptionState.NONE;
                    // Other non-terminal states keep their code and priority and only take the new
                    // offer, with subscribed set to true.
                    currentState = new SubscriptionState(state, currentState.priority, currentState.products, fromPurchases2, currentState.status, currentState.owned, true, currentState.canceled);
                }
            }
            owner.setState(currentState);
            // Purchases that still need processing are handed over before any state is settled
            if (!Patterns.findUnprocessed(list, result.product, z, owner.accountSettings.getGoogleAttachKeys()).isEmpty()) {
                // The state is marked as expiring before the handover; the same generation goes to
                // ResultAdapter kind 2, so a newer request still makes that result stale.
                owner.setState(owner.state.markExpiring());
                ProApi.processPurchases(owner.accountSlot, result, list, z, new ResultAdapter(owner, i2, 2));
                return;
            }
            // The restore path with nothing left to process sends the one pending notice as
            // "nothing".
            if (z) {
                if (owner.notifyPending) {
                    owner.notifyPending = false;
                    ConfigHolder.current.onFailure2(owner.accountSlot, "nothing", null);
                }
                SubscriptionState fromPurchases;
                if (isPending) {
                    fromPurchases = owner.state;
                    // Only a non-terminal owned state is rebuilt, with the offer's second flag set
                    // to true and its other fields copied.
                    if (!fromPurchases.isTerminal() && fromPurchases.owned) {
                        OfferState offerState = fromPurchases.entitlement;
                        boolean recycled = offerState.recycled;
                        Set features = (Set) offerState.features;
                        boolean pendingGrace = offerState.pendingGrace;
                        String label = (String) offerState.label;
                        OfferState updated = new OfferState(recycled, true, features, pendingGrace, label);
                        Object none = SubscriptionState.NONE;
                        int computed = fromPurchases.computeState();
                        // Priority keeps its old value when the computed code is 4; otherwise it
                        // becomes 1 if the state is entitled or canceled, and 6 if not.
                        int i3 = fromPurchases.isEntitled() || fromPurchases.canceled ? 1 : defaultPriority;
                        int priority = fromPurchases.computeState() == 4 ? fromPurchases.priority : i3;
                        fromPurchases = new SubscriptionState(computed, priority, fromPurchases.products, updated, fromPurchases.status, fromPurchases.owned, fromPurchases.subscribed, fromPurchases.canceled);
                    }
                } else {
                    // A purchase that is not pending installs the new offer and sets priority 11.
                    fromPurchases = owner.state.withEntitlement(fromPurchases2).withPriority(11);
                }
                owner.setState(fromPurchases);
                return;
            }
            // On the refresh path, a pending purchase is the only outcome reported; anything else
            // leaves the batch unreported.
            if (isPending) {
                owner.reportResult("PENDING", null);
            }
        }
    }
}
