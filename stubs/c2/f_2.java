package c2;

import android.util.Log;

/** Stand-in for a dispatched int event of the media library (kind 16: audio session id), logged when run. */
public final class f_2 implements Runnable {
    public final Object dispatcher;
    public final int value;
    public final int kind;

    public f_2(Object dispatcher, int value, int kind) {
        this.dispatcher = dispatcher;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("AudioRenderer", "event " + kind + ": " + value);
    }
}
