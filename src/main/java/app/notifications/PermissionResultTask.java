package app.notifications;

import app.reminder.UnreadReminder;

import org.telegram.ui.ActionBar.BaseFragment;

/** Kind 2: the notification permission for the unread reminder; a refusal shows the notifications alert. */
public final class PermissionResultTask {
    public final BaseFragment fragment;
    public final int kind;

    public PermissionResultTask(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onResult(boolean granted) {
        if (!granted) {
            UnreadReminder.showNotificationsAlert(fragment);
        }
    }
}
