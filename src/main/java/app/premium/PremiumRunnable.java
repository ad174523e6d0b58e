/*
 * Runnable whose kind selects the work. Kinds 0, 1 and 2 forward onAction(1), onAction(2) and
 * onAction(3) to the fragment's state machine, and any other kind rebuilds the fragment's list.
 */
package app.premium;

import org.telegram.ui.Components.FragmentView;

public final class PremiumRunnable implements Runnable {
    public final PremiumFragment owner;
    public final int kind;

    public PremiumRunnable(PremiumFragment premiumFragment, int i) {
        this.kind = i;
        this.owner = premiumFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.state.onAction(1);
                return;
            case 1:
                this.owner.state.onAction(2);
                return;
            case 2:
                this.owner.state.onAction(3);
                return;
            default:
                PremiumFragment premiumFragment = this.owner;
                FragmentView listView = premiumFragment.listView;
                // The rebuild is skipped when the list view does not exist or the fragment has
                // been destroyed, because a posted runnable can run after either happens.
                if (listView == null || premiumFragment.destroyed) {
                    return;
                }
                listView.adapter.update(false);
                return;
        }
    }
}
