/*
 * Runs one settings-screen follow-up on a SettingsFragment, picked by an integer action code fixed
 * at construction. run switches on that code: some codes show a done bulletin or a network error,
 * some refresh the list through scheduleListUpdate, two turn on history features through
 * ChatHistoryActions, and code 0 restarts the process.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;

import app.callback.AndroidUtils;
import app.history.ChatHistoryActions;
import app.settings2.SettingsFragment;
import app.vault.DialogUtils;

import org.telegram.messenger.FileLog;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

public final class ActionTask implements Runnable {
    public final SettingsFragment host;
    public final int action;

    public ActionTask(SettingsFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void run() {
        switch (action) {
            case 3:
            case 4:
                // Skips both the bulletin and the refresh when the fragment is finished or has no
                // activity.
                if (host.isFinished || host.getParentActivity() == null) return;
                AndroidUtils.showBulletin(null, R.string.done, BulletinFactory.of(host), R.raw.done, 36);
                host.scheduleListUpdate();
                break;
            case 5:
                DialogUtils.showNetworkError(host);
                break;
            case 6:
                host.scheduleListUpdate();
                break;
            case 0: {
                // Flush the preferences, then restart the app
                Activity activity = host.getParentActivity();
                try {
                    // commit() writes synchronously, unlike the apply() calls used by the pref
                    // classes, and it runs before System.exit ends the process. A failure is only
                    // logged, so the restart still happens.
                    Settings2.getPreferences().edit().commit();
                } catch (Exception e) {
                    FileLog.error(e);
                }
                if (activity != null) {
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    // The launch intent is taken before finishAffinity closes this task's
                    // activities. It is used to start the app again, and that step is skipped if
                    // the package manager returns null.
                    activity.finishAffinity();
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
                // The process exits even when there was no activity to relaunch.
                System.exit(0);
                break;
            }
            case 1:
                ChatHistoryActions.enableEditHistory(host, true);
                break;
            case 2:
                ChatHistoryActions.enableDeletedMessages(host, true);
                break;
            default:
                // Unknown codes refresh the list only while an activity is attached, and they do
                // not check isFinished.
                if (host.getParentActivity() == null) return;
                host.scheduleListUpdate();
        }
    }
}
