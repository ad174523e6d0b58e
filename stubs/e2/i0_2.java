/* Stand-in for the media player library's handler wrapper: a, the handler; d posts to it. */
package e2;

import android.os.Handler;

public class i0_2 {
    public final Handler a;

    public i0_2(Handler a) {
        this.a = a;
    }

    public boolean d(Runnable runnable) {
        return a.post(runnable);
    }
}
