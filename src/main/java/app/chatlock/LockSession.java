/*
 * Records one lock prompt for an account/dialog key. The start time is taken from the monotonic
 * elapsedRealtime clock, so changes to the wall clock do not affect it. The fragment is held
 * weakly, so a session never keeps its screen alive.
 */
package app.chatlock;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

public final class LockSession {

    public boolean done;
    public PasscodeDialog task;
    public final ArrayList items = new ArrayList<>();
    public final long startTime;
    public final AccountDialogKey manager;
    public final int type;
    public final long dialogId;
    public int mode;
    public WeakReference<BaseFragment> fragment;

    public LockSession(AccountDialogKey k, int sessionType, long dlgId, int sessionMode, BaseFragment frag) {
        startTime = SystemClock.elapsedRealtime();
        manager = k;
        type = sessionType;
        dialogId = dlgId;
        mode = sessionMode;
        fragment = new WeakReference<>(frag);
    }
}
