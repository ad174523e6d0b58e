/*
 * Shows or hides an empty view by fading its alpha over 200 ms. It starts fully transparent.
 */
package app.anim;

import android.content.Context;
import android.view.View;

/** An indicator that fades in when shown and out when hidden. */
public class AnimatedToggle extends View {
    public boolean visible;

    public AnimatedToggle(Context context) {
        super(context);
        setAlpha(0.0f);
    }

    public void setVisible(boolean visible, boolean animated) {
        // Repeating the current state does nothing, so an ongoing fade is not restarted.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        // Stops a fade still running, so the two animations don't both drive alpha.
        animate().cancel();
        if (animated) {
            animate().alpha(visible ? 1.0f : 0.0f).setDuration(200).start();
        } else {
            setAlpha(visible ? 1.0f : 0.0f);
        }
    }
}
