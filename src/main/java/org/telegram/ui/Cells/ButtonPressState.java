package org.telegram.ui.Cells;

/**
 * The pressed state of a message cell's button: state 0 pressed, 2 released, 1 idle, which
 * resetRunnable brings back 5 s after the last change. Presses count only while enabled.
 */
public class ButtonPressState {
    public static final int STATE_IDLE = 1;

    public int state = STATE_IDLE;
    public boolean enabled = true;
    public MessageCell cell;
    public final StateResetRunnable resetRunnable = new StateResetRunnable(this);

    public boolean isEnabled() {
        return enabled;
    }
}
