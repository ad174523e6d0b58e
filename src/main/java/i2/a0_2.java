package i2;

import app.passcode.LockThrottle;
import app.passcode.PasscodeChecker;
import app.passcode.RecordCodec;

/** A passcode check whose kind picks the lock. Kind 2: the master passcode. */
public final class a0_2 implements PasscodeChecker {
    public final int kind;

    public a0_2(int kind) {
        this.kind = kind;
    }

    /** 2 when no master passcode is stored; otherwise the verify result for the entered text. */
    @Override
    public int check(String passcode) {
        String record = LockThrottle.lockPrefs().getString("master_rec", null);
        if (record == null) {
            return 2;
        }
        return RecordCodec.verify(record, passcode);
    }
}
