package app.chatlist;

/** The state of the active call shown in the chat list (BackgroundTask 12 reads it). */
public final class Call {
    public static volatile int activeState;

    private Call() {
    }
}
