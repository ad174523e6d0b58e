package widgets;

import android.graphics.drawable.Drawable;

/** The ripple drawn over a backdrop while it is pressed; clear drops it. */
public class RippleHelper {
    public Drawable ripple;

    public void clear() {
        if (ripple != null) {
            ripple.setState(new int[0]);
            ripple = null;
        }
    }
}
