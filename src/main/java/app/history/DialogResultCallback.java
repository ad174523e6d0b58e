/*
 * Turns an asynchronous result into the next step on the settings screen host: a confirmation
 * dialog, a direct setting change, a posted UI task or a list refresh.
 */
package app.history;

import app.settings.ActionTask;
import app.settings2.SettingsFragment;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.LocaleController;

/**
 * The type chooses how onResult interprets its value: counts for types 0 and 1, a Boolean for type 2,
 * and a list refresh for everything else.
 */
public final class DialogResultCallback implements BooleanCallback {

    public final int type;
    public final SettingsFragment host;

    public DialogResultCallback(SettingsFragment host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onResult(Object value) {
        switch (type) {
            case 0: {
                Integer count = (Integer) value;
                // The flag is cleared before the host check, so a closed screen still releases it.
                ChatHistoryActions.confirmPending = false;

                if (host.isFinished || host.getParentActivity() == null) return;
                // A positive count, such as 3, shows a dialog with "3" formatted into its message,
                // and confirming runs ActionTask type 1. A null or 0 count sets the setting false
                // at once without applyImmediately.
                if (count != null && count > 0) {
                    ChatHistoryActions.showConfirmDialog(host, LocaleController.getString(2131742040, null), LocaleController.formatString(null, null, 2131742041, count.toString()), LocaleController.getString(2131742042, null), new ActionTask(host, 1));
                } else {
                    ChatHistoryActions.enableEditHistory(host, false);
                }
                break;
            }

            case 1: {
                Integer count = (Integer) value;
                ChatHistoryActions.confirmPending = false;

                if (host.isFinished || host.getParentActivity() == null) return;
                // Works like type 0 for the deleted messages setting, and confirming runs
                // ActionTask type 2.
                if (count != null && count > 0) {
                    ChatHistoryActions.showConfirmDialog(host, LocaleController.getString(2131741937, null), LocaleController.formatString(null, null, 2131741938, count.toString()), LocaleController.getString(2131741939, null), new ActionTask(host, 2));
                } else {
                    ChatHistoryActions.enableDeletedMessages(host, false);
                }
                break;
            }

            case 2:
                // Only a false result posts ActionTask type 5 to the UI thread; true does nothing.
                if (!((Boolean) value)) {
                    AndroidUtilities.runOnUIThread(new ActionTask(host, 5));
                }
                break;

            case 3:
            case 4:
            default:
                host.scheduleListUpdate();
                break;
        }
    }
}
