package app.delegate;

import app.passcode.LockThrottle;
import app.passcode.PasscodeChecker;
import app.passcode.RecordCodec;

/** Kind 2: checks a passcode against the chat lock's master record (RecordCodec.verify codes). */
public final class DelegateAction implements PasscodeChecker {
    public final int kind;

    public DelegateAction(int kind) {
        this.kind = kind;
    }

    @Override
    public int check(String passcode) {
        return RecordCodec.verify(LockThrottle.lockPrefs().getString("master_rec", null), passcode);
    }
}
