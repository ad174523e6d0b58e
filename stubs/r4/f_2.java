package r4;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for androidx.profileinstaller's handler compat under the app's shrunk name (not public in
 * the library): an asynchronous handler on the given looper.
 */
public final class f_2 {
    private f_2() {
    }

    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
