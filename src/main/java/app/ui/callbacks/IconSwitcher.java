package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;

/** An icon that is swapped for another as progress goes from 0 to 1, with an overlay that fades. */
public class IconSwitcher {
    public final View parent;
    public final View icon;
    public final ImageView tintTarget;
    public final View overlay;
    public float progress;

    public IconSwitcher(View parent, View icon, ImageView tintTarget, View overlay) {
        this.parent = parent;
        this.icon = icon;
        this.tintTarget = tintTarget;
        this.overlay = overlay;
    }
}
