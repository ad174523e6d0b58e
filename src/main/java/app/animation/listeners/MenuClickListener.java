package app.animation.listeners;

import java.util.IdentityHashMap;

import app.tasks.ConflictPage;
import app.tasks4.StateSetter;
import app.tasks4.TasksCloudAccount;

import org.telegram.ui.ActionBar.ActionBar;

/**
 * A screen's action bar taps; the kind picks the screen. Kind 2: the unsent-changes page closes on
 * back, and its retry item starts the sync again (a full sync with a clean retry budget).
 */
public final class MenuClickListener extends ActionBar.ActionBarMenuOnItemClick {
    public final Object target;
    public final int kind;

    public MenuClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int id) {
        if (kind != 2) {
            return;
        }
        ConflictPage page = (ConflictPage) target;
        if (id == -1) {
            page.finishFragment();
        } else if (id == 1) {
            TasksCloudAccount account = page.session;
            if (account != null && !page.rejectIfUnavailable()) {
                boolean active = ((IdentityHashMap) account.holderRegistry.holders).containsValue(Boolean.TRUE);
                account.runAsync(new StateSetter(account, active, 1));
            }
        }
    }
}
