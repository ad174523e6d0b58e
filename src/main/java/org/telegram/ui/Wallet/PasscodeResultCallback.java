/*
 * Filters a passcode result before forwarding it to the next callback. A result equal to
 * "PASSCODE_FAILED", in any letter case, is dropped. Any other result, null included, is passed
 * on. A null result also posts WalletPanelRunnable kind 4 on the fragment view after 220 ms. Both
 * switch branches behave the same.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.BooleanCallback;

public final class PasscodeResultCallback
implements BooleanCallback {
    public final SendAmountFragment fragment;
    public final BooleanCallback next;
    public final int kind;

    public PasscodeResultCallback(SendAmountFragment sendAmountFragment, BooleanCallback booleanCallback, int n) {
        this.kind = n;
        this.fragment = sendAmountFragment;
        this.next = booleanCallback;
    }

    @Override
    public final void onResult(Object object) {
        // The result must be a String or null, or the cast throws.
        String result = (String)object;
        switch (this.kind) {
            case 0: {
                if ("PASSCODE_FAILED".equalsIgnoreCase(result)) break;
                this.next.onResult(result);
                // Non-null results stop after forwarding, so only null schedules the delayed panel
                // runnable.
                if (result != null) break;
                SendAmountFragment sendAmountFragment = this.fragment;
                sendAmountFragment.fragmentView.postDelayed(new WalletPanelRunnable(sendAmountFragment, 4), 220L);
                break;
            }
            default: {
                if ("PASSCODE_FAILED".equalsIgnoreCase(result)) break;
                this.next.onResult(result);
                if (result != null) break;
                SendAmountFragment sendAmountFragment = this.fragment;
                sendAmountFragment.fragmentView.postDelayed(new WalletPanelRunnable(sendAmountFragment, 4), 220L);
            }
        }
    }
}
