package app.delegate;

/** A playback failure: its type (2: unexpected), its cause and its error code (1003: timed out). */
public final class KeyedAvatarView extends Exception {
    public final int type;
    public final int errorCode;

    public KeyedAvatarView(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
