/*
 * Immutable subscription state made of a state code, a priority, a product list, an offer state, a
 * status and three flags. The with-methods and lock each return a new instance and leave terminal
 * states as they are, so transitions chain without mutation. The query methods read the codes
 * directly or map them through AccountStatusMapper.mapCode. Terminal states (1 to 3, or 5 with
 * priority 3 or 12 when not owned) can no longer change.
 */
package app.autolink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import util.StringFormatter;
import app.status.AccountStatusMapper;

public final class SubscriptionState {
    /**
     * Offer state with no flags, no features and no label.
     */
    public static final OfferState NONE = new OfferState(false, false, Collections.emptySet(), false, null);
    public final int state;
    public final int priority;
    public final List products;
    public final OfferState entitlement;
    public final SubscriptionStatus status;
    public final boolean owned;
    public final boolean subscribed;
    public final boolean canceled;

    public SubscriptionState(int state, int priority, List products, OfferState entitlement, SubscriptionStatus status, boolean owned, boolean subscribed, boolean canceled) {
        this.state = state;
        this.priority = priority;
        // A canceled state always holds an empty product list, whatever is passed.
        this.products = canceled ? Collections.emptyList() : products;
        this.entitlement = entitlement;
        this.status = status;
        this.owned = owned;
        this.subscribed = subscribed;
        this.canceled = canceled;
    }

    public static SubscriptionState fromFlags(boolean owned, boolean active, boolean subscribed, boolean pending) {
        // Not owned gives 1, owned but unsubscribed gives 2, subscribed but inactive gives 5,
        // active and not pending gives 3, and active and pending gives 4. Priority is 3 only for
        // the owned, subscribed, inactive case. The owned, subscribed and canceled fields are
        // always false here.
        int state = !owned ? 1 : !subscribed ? 2 : !active ? 5 : !pending ? 3 : 4;
        return new SubscriptionState(state, owned && subscribed && !active ? 3 : 1, Collections.emptyList(), NONE, null, false, false, false);
    }

    public final boolean isEntitled() {
        // Requires state 6, both flags, no offer flag set, and at least one product not hidden by
        // the offer's features.
        if (!this.canceled && this.state == 6 && this.owned && this.subscribed && !this.entitlement.recycled && !this.entitlement.bitmapReleased && !this.entitlement.pendingGrace && !visibleProducts().isEmpty()) {
            return true;
        }
        return false;
    }

    public final boolean needsAttention() {
        // When owned, states 5 and 6 need attention; when not owned, only state 5 does, and only
        // with a mapped priority of 3, 10, 15 or 16.
        if (this.owned) {
            if (this.state == 6 || this.state == 5) {
                return true;
            }
        } else if (this.state == 5) {
            switch (AccountStatusMapper.mapCode(this.priority)) {
                case 3:
                case 10:
                case 15:
                case 16:
                    return true;
            }
        }
        return false;
    }

    public final boolean canRestore() {
        // Applies only in state 5, excluding the owned, subscribed and stocked case, and excluding
        // owned states with no products whose offer has either flag set. Mapped priorities then
        // decide; any other code falls through to the check for an owned state with no products
        // that is not canceled.
        if (this.state == 5 && ((!this.owned || !this.subscribed || !hasProducts()) && (!this.owned || hasProducts() || (!this.entitlement.recycled && !this.entitlement.bitmapReleased)))) {
            switch (AccountStatusMapper.mapCode(this.priority)) {
                case 3:
                case 4:
                case 5:
                case 11:
                case 12:
                case 16:
                    return true;
                case 1:
                case 2:
                case 13:
                case 14:
                case 15:
                    return false;
            }
            if (this.owned && !hasProducts() && !this.canceled) {
                return true;
            }
        }
        return false;
    }

    public final SubscriptionState withPriority(int newCategory) {
        if (isTerminal()) {
            return this;
        }
        // Priority 0 or 1 is normalised to 17.
        if (newCategory == 0 || newCategory == 1) {
            newCategory = 17;
        }
        int state = 5;
        // These categories drop ownership and products; with 3 or 12 the result (state 5, not
        // owned) becomes terminal.
        if (newCategory == 2 || newCategory == 3 || newCategory == 12 || newCategory == 16) {
            return new SubscriptionState(5, newCategory, Collections.emptyList(), this.entitlement, this.status, false, this.subscribed, this.canceled);
        }
        if (this.owned && this.subscribed) {
            // Owned and subscribed states go to 6 when they have products or are canceled, and to
            // 5 otherwise.
            state = hasProducts() || this.canceled ? 6 : 5;
        }
        return new SubscriptionState(state, newCategory, this.products, this.entitlement, this.status, this.owned, this.subscribed, this.canceled);
    }

    /** The loading form (state 4, which starts a check); terminal states stay as they are. */
    public final SubscriptionState asLoading() {
        if (isTerminal() || this.state == 4) {
            return this;
        }
        return new SubscriptionState(4, this.priority, this.products, this.entitlement, this.status, this.owned, this.subscribed, this.canceled);
    }

    public final SubscriptionState lock() {
        if (this.canceled) {
            return this;
        }
        // A state that is owned, subscribed, in 5 or 6 and at priority 1 or 6 is promoted to 6.
        // Priority 6 becomes 1, and canceled=true makes the constructor empty the products.
        boolean expanded = this.owned && this.subscribed && (this.state == 6 || this.state == 5) && (this.priority == 1 || this.priority == 6);
        return new SubscriptionState(expanded ? 6 : this.state, this.priority == 6 ? 1 : this.priority, this.products, this.entitlement, this.status, this.owned, this.subscribed, true);
    }

    public final boolean isTerminal() {
        // States 4 and above fall to the default branch, where only state 5 with priority 3 or 12
        // while not owned is terminal.
        switch (this.state) {
            case 1:
            case 2:
            case 3:
                return true;
            case 4:
            default:
                return (this.state == 5 && this.priority == 3 && !this.owned) || (this.state == 5 && this.priority == 12 && !this.owned);
        }
    }

    public final boolean hasProducts() {
        return !this.products.isEmpty();
    }

    public final boolean isRevokedOrExpired() {
        return this.state == 7 || this.state == 8;
    }

    public final int accessLevel() {
        // The state code, not the priority, is mapped here. Codes 0, 1, 3, 6 and 7 give 1, and 2
        // gives 3. Any other code gives 2 if the offer has a flag, features or pendingGrace set or
        // the status is set, then 1 if owned and subscribed, and 3 otherwise.
        switch (AccountStatusMapper.mapCode(this.state)) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
            case 6:
            case 7:
                return 1;
            default:
                if (this.entitlement.recycled || this.entitlement.bitmapReleased || this.entitlement.hasFeatures) {
                    return 2;
                }
                return (this.entitlement.pendingGrace || this.status != null) ? 2 : (this.owned && this.subscribed) ? 1 : 3;
        }
    }

    public final SubscriptionState withProducts(List products) {
        if (isTerminal() || products == null) {
            return this;
        }
        // A canceled state keeps an empty list; otherwise the list goes through
        // StringFormatter.copyOf.
        List copied = canceled ? Collections.emptyList() : StringFormatter.copyOf(products);
        boolean hasItems = !copied.isEmpty() || canceled;
        // Marks the state owned. Unsubscribed gives state 4; items (or canceled) give 6 with
        // priority 1; subscribed with no items gives 5 with priority 6.
        return new SubscriptionState(!this.subscribed ? 4 : hasItems ? 6 : 5, this.subscribed && !hasItems ? 6 : 1, copied, this.entitlement, this.status, true, this.subscribed, this.canceled);
    }

    public final List visibleProducts() {
        ArrayList result = new ArrayList();
        // Products whose sku is in the offer's features are hidden; the cast needs features to
        // hold a Set and products to hold PurchaseBatch items.
        for (PurchaseBatch product : (List<PurchaseBatch>) this.products) {
            if (!((Set) this.entitlement.features).contains(product.sku)) {
                result.add(product);
            }
        }
        return Collections.unmodifiableList(result);
    }

    public final int computeState() {
        // An unsubscribed loading state stays at 4; otherwise products or cancelation give 6, and
        // anything else gives 5.
        if (!this.subscribed && this.state == 4) {
            return 4;
        }
        return (hasProducts() || this.canceled) ? 6 : 5;
    }

    public final SubscriptionState withEntitlement(OfferState entitlement) {
        if (isTerminal() || !this.owned) {
            return this;
        }
        int state = computeState();
        // Priority is 1 with products or cancelation and 6 otherwise, but the old priority is kept
        // while loading (state 4).
        int priority = hasProducts() || this.canceled ? 1 : 6;
        if (computeState() == 4) {
            priority = this.priority;
        }
        // A null entitlement keeps the current offer state.
        return new SubscriptionState(state, priority, this.products, entitlement == null ? this.entitlement : entitlement, this.status, this.owned, this.subscribed, this.canceled);
    }

    public final SubscriptionState markExpiring() {
        if (isTerminal() || !this.owned) {
            return this;
        }
        // State 8 makes isRevokedOrExpired true; the priority is reset to 1.
        return new SubscriptionState(8, 1, this.products, this.entitlement, this.status, this.owned, this.subscribed, this.canceled);
    }
}
