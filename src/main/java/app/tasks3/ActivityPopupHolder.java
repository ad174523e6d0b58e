/*
 * An ActivityPopup built on the given activity that also holds a ChatHost reference.
 */
package app.tasks3;

import android.app.Activity;

public final class ActivityPopupHolder extends ActivityPopup {
    public final ChatHost host;

    public ActivityPopupHolder(final ChatHost host, final Activity activity) {
        super(activity);
        this.host = host;
    }
}
