/*
 * Backs one checkable setting, with mode choosing the store: mode 0 shows or hides tabs and reads
 * the showContactsAndCallsTabs preference. Any other mode drives the MessengerPrefs disabled flag
 * together with ToggleStore. markElapsedTime records the startup time at most once, under
 * StartupTimer's two locks.
 */
package app.settings2;

import android.os.SystemClock;

import org.telegram.messenger.MessengerPrefs;

import app.settings.Settings2;
import app.startup.StartupListener;
import app.support.ToggleStore;
import app.support.TabsVisibility;
import app.timing.StartupTimer;

public final class SettingAction implements CheckedSetting, StartupListener {

    /**
     * 0 selects the tab branch; every other value takes the default branch.
     */
    public final int mode;

    public SettingAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void setChecked(boolean checked) {
        switch(this.mode) {
            case 0:
                TabsVisibility.setVisible(checked);
                break;
            default:
                // Unchecking also turns ToggleStore off; checking leaves it as it is and only
                // clears the disabled flag, since checked ^ true equals !checked.
                if (!checked) {
                    ToggleStore.setEnabled(false);
                }

                MessengerPrefs.setDisabled(checked ^ true);
        }

    }

    @Override
    public void onStart() {
    }

    /**
     * outerLock serializes callers and recorded is read under the inner lock, so once a time is
     * stored every later call returns without touching startTime.
     */
    @Override
    public void markElapsedTime() {
        Object outerLock = StartupTimer.outerLock;
        synchronized(outerLock) {
            Object lock;
            synchronized(lock = StartupTimer.lock) {
                if (StartupTimer.recorded) {
                    return;
                }
            }

            long time = StartupTimer.currentTime();
            synchronized(lock) {
                SystemClock.elapsedRealtime();
                StartupTimer.startTime = time;
                StartupTimer.recorded = true;
            }
        }
    }

    @Override
    public boolean get() {
        switch(this.mode) {
            case 0:
                return Settings2.showContactsAndCallsTabs.getValue();
            default:
                // Reads as on when prefs are not disabled or ToggleStore is still enabled.
                return !MessengerPrefs.disabled || ToggleStore.isEnabled();
        }
    }
}
