package org.telegram.ui;

/** An entry that a screen registers in a list of its activity's (kind 20: the QR share screen's backdrop). */
public class WalletDialogContainer {
    public final Object owner;
    public final int kind;

    public WalletDialogContainer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** For a payment-token fetch: the wallet screen the token goes to. */
    public Object parent;

    /** The token fetch failed: the wallet screen shows why. */
    public void showError(Exception error) {
        org.telegram.ui.ActionBar.BaseFragment fragment = (org.telegram.ui.ActionBar.BaseFragment) parent;
        if (fragment == null || fragment.getParentActivity() == null) {
            return;
        }
        String text = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        org.telegram.ui.Components.BulletinFactory.of(fragment).createSimpleBulletin(text).show();
    }
}
