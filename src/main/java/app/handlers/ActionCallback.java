package app.handlers;

import app.chatlock.ChatLockStore;
import app.chatlock.SecurityFragment;
import app.settings.Settings2;
import app.settings2.EnabledCheck;
import app.settings2.ItemClickListener;
import app.settings2.SettingItem;
import app.settings2.SettingsFragment;
import app.settings2.TextSupplier;
import app.support.TaskDialogs;
import app.vault.DialogUtils;
import app.vault.SecretVault;
import app.settings.ActionTask;

/**
 * Root settings rows, by kind: 24 the check behind the tab bar row's hint, 25 and 26 the chat
 * lock row (locked-chat count, opens the chat lock screen), 27 and 28 the vault recovery rows
 * (shown while recovery is pending, tap starts it), 29 the Tasks row.
 */
public final class ActionCallback implements EnabledCheck, TextSupplier, ItemClickListener {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        switch (kind) {
            case 24:
                return !Settings2.hideTabBar.getValue();
            case 27:
                return SecretVault.needsRecovery();
            default:
                return true;
        }
    }

    @Override
    public CharSequence get() {
        // Kind 25: the number of locked chats, nothing when none is locked.
        long[] locked = ChatLockStore.getLockedIds();
        return locked != null && locked.length > 0 ? String.valueOf(locked.length) : null;
    }

    @Override
    public void onItemClick(SettingsFragment fragment, SettingItem item) {
        switch (kind) {
            case 26:
                fragment.presentFragment(new SecurityFragment());
                break;
            case 28:
                DialogUtils.showRecoveryDialog(fragment, new ActionTask(fragment, 6));
                break;
            case 29:
                TaskDialogs.openTasksScope(0, fragment);
                break;
        }
    }
}
