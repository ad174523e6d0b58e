package app.common;

import com.google.android.gms.internal.play_billing.v_2;

/**
 * Runs when a Play billing request outlives its time (kind 9, a purchases query): the client's
 * timeout result is logged and handed to the request's listener with no purchases.
 */
public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final c5.c_2 client;
    public final c5.q_2 listener;

    public TimeoutRunnable(int kind, c5.c_2 client, c5.q_2 listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        c5.h result = client.v();
        client.A(24, kind, result);
        listener.n(result, v_2.e);
    }
}
