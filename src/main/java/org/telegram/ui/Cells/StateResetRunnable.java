package org.telegram.ui.Cells;

/** Brings a button's pressed state back to idle and redraws its cell. */
public class StateResetRunnable implements Runnable {
    public final ButtonPressState owner;

    public StateResetRunnable(ButtonPressState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.state = ButtonPressState.STATE_IDLE;
        if (owner.cell != null) {
            owner.cell.invalidate();
        }
    }
}
