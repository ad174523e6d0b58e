package app.actions;

import app.account.SubscriptionFragment;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/** A dialog button's action; kind picks the owner's action. Kind 16: the account deletion was confirmed, so it starts. */
public final class ActionDelegate implements q1_2 {
    public final Object owner;
    public final int kind;

    public ActionDelegate(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        if (kind == 16) {
            ((SubscriptionFragment) owner).startPendingFlow();
        }
    }
}
