package org.telegram.messenger;

import android.os.Handler;

import java.io.File;
import java.util.HashMap;

/** What MediaController keeps for the account's running recording session. */
public class AccountHolder {
    public final MediaController mediaController;
    public final Object filesLock = new Object();
    /** Finished output files by their id, until they are handed on. */
    public final HashMap<Long, File> pendingFiles = new HashMap<>();
    public final Handler handler;
    public Object session;
    public int lastState;
    public boolean finishPending;

    public AccountHolder(MediaController mediaController, Handler handler) {
        this.mediaController = mediaController;
        this.handler = handler;
    }
}
