package org.telegram.messenger;

import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps a window secure (no screenshots, blank in Recents) while it is active and its condition
 * holds: a() activates, b() deactivates and clears the flag, c() asks the condition again.
 */
public final class t8_2 {
    public final Window window;
    public final Condition condition;
    public boolean active;

    public t8_2(Window window, Condition condition) {
        this.window = window;
        this.condition = condition;
    }

    public void a() {
        active = true;
        c();
    }

    public void b() {
        active = false;
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void c() {
        if (active && condition.run()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
