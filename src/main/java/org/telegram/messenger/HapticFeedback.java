/*
 * Maps each feedback kind to a platform haptic constant and plays it on LaunchActivity.instance's
 * window.
 */
package org.telegram.messenger;

import android.view.HapticFeedbackConstants;
import android.view.View;

/** Kinds of haptic feedback, played on the window of the activity in front. */
public enum HapticFeedback {
    ERROR(HapticFeedbackConstants.REJECT),
    CONFIRM(HapticFeedbackConstants.CONFIRM);

    public final int constant;

    HapticFeedback(int constant) {
        this.constant = constant;
    }

    public void play() {
        org.telegram.ui.LaunchActivity activity = org.telegram.ui.LaunchActivity.instance;
        // Does nothing while there is no activity instance or window.
        if (activity != null && activity.getWindow() != null) {
            View decor = activity.getWindow().getDecorView();
            // FLAG_IGNORE_GLOBAL_SETTING plays it even when system haptic feedback is turned off.
            decor.performHapticFeedback(constant, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }
}
