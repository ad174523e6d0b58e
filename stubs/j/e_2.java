/*
 * Stand-in for the support library's cascading menu popup: f posts the delayed sub-menu opening,
 * n lists the menus shown, outermost first.
 */
package j;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class e_2 {
    public final Handler f = new Handler(Looper.getMainLooper());
    public final ArrayList n = new ArrayList();
    public boolean closeImmediately;
}
