package app.groups;

import app.settings.BooleanPref;
import app.settings2.EnabledCheck;
import app.settings2.PageNavigator;
import app.settings2.SettingsFragment;
import app.settings2.TextSupplier;
import app.vault.SecretVault;

/**
 * Kind 16: the Secret vault row's value, the number of chats hidden for the screen's account (none
 * when no chat is hidden). Kind 17: enabled while the given toggle is on.
 */
public final class GroupBinder implements TextSupplier, EnabledCheck {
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
    public boolean isEnabled() {
        return ((BooleanPref) target).getValue();
    }
}
