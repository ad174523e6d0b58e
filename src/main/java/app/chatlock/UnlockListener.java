package app.chatlock;

/** Told when the passcode sheet has been passed; isPassword says whether the code was typed rather than biometric. */
public interface UnlockListener {
    void onUnlock(boolean isPassword);
}
