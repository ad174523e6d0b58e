package r2;

import app.passcode.PasscodeDialog;
import app.passcode.PasscodeSetupView;

/** End actions of view animations; kind 7 takes a popped passcode page out of its dialog. */
public final class EndActionListener implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;

    public EndActionListener(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((PasscodeDialog) owner).pageContainer.removeView((PasscodeSetupView) target);
        }
    }
}
