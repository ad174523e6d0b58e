package app.chatlock;

/** Hears a yes/no answer of a chat-lock step, such as whether biometrics should unlock the chat. */
public interface UnlockListener {
    void onResult(boolean result);
}
