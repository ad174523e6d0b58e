package app.ui.callbacks;

import app.premium.PremiumFragment;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.q1_2;

/**
 * Kind 1: the confirm button of the assign dialog, shown while Cloud Tasks cannot sync. It opens
 * the Pro link screen; linked says the account already gave consent and only lacks Pro access.
 */
public final class AssignChoiceListener implements q1_2 {
    public final int kind;
    public final BaseFragment fragment;
    public final boolean linked;

    public AssignChoiceListener(int kind, BaseFragment fragment, boolean linked) {
        this.kind = kind;
        this.fragment = fragment;
        this.linked = linked;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        PremiumFragment premium = new PremiumFragment();
        premium.hasInitialState = linked;
        fragment.presentFragment(premium);
    }
}
