/*
 * A text hint that removes itself from its parent when dismissed, after an optional fade.
 */
package app.cyrimex;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/** A short hint over the editor's toolbar; it goes away when dismissed. */
public class TooltipView extends TextView {
    public TooltipView(Context context) {
        super(context);
    }

    public void dismiss(boolean animated) {
        Runnable remove = () -> {
            // Views already detached are left alone, so a second dismiss does nothing.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        };
        if (animated) {
            animate().alpha(0f).setDuration(150).withEndAction(remove).start();
        } else {
            remove.run();
        }
    }
}
