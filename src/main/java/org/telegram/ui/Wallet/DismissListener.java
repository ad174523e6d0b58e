/*
 * Dialog-dismiss handler whose id decides what the untyped target is and what happens. Id 0 closes
 * a ThrottleState once, id 1 opens a SendAmountFragment for a user, and other ids focus an amount
 * fragment's input. The target's runtime type must match the id or the cast throws.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.messenger.AndroidUtilities;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int id;
    public final Object target;

    public DismissListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.id) {
            case 0:
                ThrottleState state = (ThrottleState) this.target;
                // The pressed flag makes every dismiss after the first do nothing. The popup
                // runnable runs before onClosed, and the scheduled flag keeps onClosed to a single
                // call.
                if (!state.pressed) {
                    state.pressed = true;
                    if (state.popup != null) {
                        state.popup.run();
                    }
                    if (!state.scheduled) {
                        state.scheduled = true;
                        state.host.onClosed();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TLRPC.User finalUser = (TLRPC.User) this.target;
                // The new fragment is pushed onto whatever fragment is last on the stack; if there
                // is none, nothing opens.
                BaseFragment parentFragment = LaunchActivity.getLastFragment();
                if (parentFragment != null) {
                    parentFragment.presentFragment(new SendAmountFragment(finalUser));
                    return;
                }
                return;
            default:
                SendAmountFragment fragment = (SendAmountFragment) this.target;
                // The field gets focus before the keyboard is shown for it. A fragment without an
                // input field is left alone.
                if (fragment.inputField != null) {
                    fragment.inputField.requestFocus();
                    AndroidUtilities.showKeyboard(fragment.inputField);
                    return;
                }
                return;
        }
    }
}
