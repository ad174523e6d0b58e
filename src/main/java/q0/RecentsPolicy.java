package q0;

import org.telegram.messenger.Condition;

import app.passcode.SecureWindowManager;

/** Conditions by kind; 14 holds while any secure-window request is active. */
public final class RecentsPolicy implements Condition {
    public final int kind;

    public RecentsPolicy(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean run() {
        return kind == 14 && !SecureWindowManager.secureRequests.isEmpty();
    }
}
