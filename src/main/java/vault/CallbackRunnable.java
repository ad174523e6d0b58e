package vault;

import app.chatlock.ChatLockGate;

/** Kind 8: the entry a chat-lock gate leaves in its key's list; running it checks the gate again. */
public final class CallbackRunnable implements Runnable {
    public final Object gate;
    public final int kind;

    public CallbackRunnable(Object gate, int kind) {
        this.gate = gate;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ChatLockGate) gate).refresh(true);
    }
}
