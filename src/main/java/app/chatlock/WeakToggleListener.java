/*
 * Keeps the profile screen only through a weak reference. On each changed boolean result it stores
 * the new value and passes a new TaskRunner(this, 13) to AndroidUtilities.e3.
 */
package app.chatlock;

import java.lang.ref.WeakReference;

import app.vault.TaskRunner;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ProfileActivity;

public final class WeakToggleListener implements BooleanCallback {
    public final WeakReference activityRef;
    public final AccountDialogKey callback;
    public boolean checked;

    public WeakToggleListener(ProfileActivity activity, AccountDialogKey callback) {
        this.activityRef = new WeakReference(activity);
        this.callback = callback;
    }

    @Override public final void onResult(boolean checked) {
        // Repeated identical results are dropped. checked starts false, so a first call with false
        // does nothing.
        if (checked == this.checked) return;
        this.checked = checked;
        AndroidUtilities.e3(new TaskRunner(this, 13));
    }
}
