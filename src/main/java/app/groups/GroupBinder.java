package app.groups;

import app.settings.BooleanPref;
import app.settings2.EnabledCheck;
import app.settings2.PageNavigator;
import app.settings2.SettingsFragment;
import app.settings2.TextSupplier;
import app.vault.SecretVault;

/**
 * Kind 16: the Secret vault row's value, the number of chats hidden for the screen's account (none
 * when no chat is hidden). Kind 17: enabled while the given toggle is on. Kind 3: the Pro link
 * screen's leave dialog was confirmed, so the account's Pro link ends.
 */
public final class GroupBinder implements TextSupplier, EnabledCheck, org.telegram.ui.ActionBar.q1_2 {
    public final Object target;
    public final int kind;
    /** The window a counted VisibilityToggle hides, held weakly (app.tasks4.VisibilityToggle). */
    public java.lang.ref.WeakReference<android.view.Window> windowRef;

    public GroupBinder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public CharSequence get() {
        int count = SecretVault.getMemberCount(((SettingsFragment) ((PageNavigator) target).cache).getCurrentAccount());
        return count > 0 ? String.valueOf(count) : null;
    }

    @Override
    public void i(org.telegram.ui.ActionBar.AlertDialog dialog, int which) {
        if (kind == 3) {
            app.premium.PremiumFragment.checkPremiumStatus((app.premium.PremiumFragment) target);
        }
    }

    @Override
    public boolean isEnabled() {
        return ((BooleanPref) target).getValue();
    }
}
