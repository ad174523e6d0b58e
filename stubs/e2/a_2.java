/* Stand-in for the media player library's log: warnings and errors go to android.util.Log. */
package e2;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void l(String tag, String message) {
        Log.w(tag, message);
    }

    public static void d(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
