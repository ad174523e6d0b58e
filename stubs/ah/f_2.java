package ah;

import android.util.Log;

/** Stand-in for a dispatched flag event of the media library (kind 14: skip-silence changed), logged when run. */
public final class f_2 implements Runnable {
    public final int kind;
    public final Object dispatcher;
    public final boolean value;

    public f_2(int kind, Object dispatcher, boolean value) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.value = value;
    }

    @Override
    public void run() {
        Log.d("AudioRenderer", "event " + kind + ": " + value);
    }
}
