package app.vault;

import app.chatlock.UnlockListener;

/** A vault step waiting on a yes/no answer (a biometric or passcode confirmation). */
public interface VaultCallbackTask extends UnlockListener {
}
