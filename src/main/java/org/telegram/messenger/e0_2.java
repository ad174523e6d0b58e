package org.telegram.messenger;

/** Short name under which part of the code calls AndroidUtilities. */
public class e0_2 extends AndroidUtilities {
    /** A light haptic tick on the view. */
    public static void Z3(android.view.View view) {
        view.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP);
    }
}
