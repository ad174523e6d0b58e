/*
 * Deferred actions on a SendAmountFragment, chosen by kind. They focus the input and show the
 * keyboard, start the appear spring, clear the action button's loading state, refresh the panel,
 * open a chat with the peer, or by default show a copy bulletin.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;
import app.callback.AndroidUtils;
import o1.i_2;
import o1.j_2;
import gb.a_2;
import org.zenlygram.android.R;

public final class WalletPanelRunnable implements Runnable {
    public final int kind;
    public final SendAmountFragment panel;

    public WalletPanelRunnable(SendAmountFragment panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final SendAmountFragment panel = this.panel;
        switch (kind) {
            case 0:
                // focusPending stays true until showKeyboard reports success, so a later run can
                // retry when the field was not yet attached or focused.
                if (!panel.focusPending) {
                    return;
                }
                final View input = panel.inputField;
                if (input == null || !input.isAttachedToWindow() || !panel.inputField.hasWindowFocus()) {
                    return;
                }
                panel.inputField.requestFocus();
                if (AndroidUtilities.showKeyboard(panel.inputField)) {
                    panel.focusPending = false;
                }
                return;
            case 1:
                // No new spring is built when appearance is complete or appearSpring is already
                // set. Storing the spring below makes a second run return here.
                if (panel.appearProgress >= 1.0f || panel.appearSpring != null) {
                    return;
                }
                // The spring starts from the current appearProgress with target 1.0, so a partly
                // shown panel continues from where it is.
                final i_2 spring = new i_2(new a_2(panel.appearProgress));
                final j_2 force = new j_2(1.0f);
                force.a(0.55f);
                force.b(65.0f);
                spring.m = force;
                panel.appearSpring = spring;
                panel.appearSpring.f(0.001f);
                panel.appearSpring.b(new ChatFragment2(panel, 2));
                panel.appearSpring.a(new SpringEndListener(panel, 1));
                panel.appearSpring.h();
                return;
            case 5:
                panel.presentFragment(ChatActivity.newInstance(panel.peer.id));
                return;
            case 2:
            case 3:
                // Kinds 2 and 3 both only stop the action button's loading state.
                panel.actionButton.setLoading(false);
                return;
            case 4:
                panel.refreshState();
                return;
            default:
                // Any kind without its own case, such as 6, shows this bulletin for the panel.
                AndroidUtils.showBulletin(null, 2131743202, BulletinFactory.forFragment(panel), R.raw.copy, 36);
                return;
        }
    }
}
