/*
 * Stand-in for the wallet's result callback under its shrunk name: a binder the service answers
 * through; b is the task it completes (kind 1: isReadyToPay, a boolean).
 */
package e8;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class a_2 extends Binder {
    public final int kind;
    public final TaskCompletionSource b;

    public a_2(int kind, TaskCompletionSource source) {
        this.kind = kind;
        this.b = source;
    }
}
