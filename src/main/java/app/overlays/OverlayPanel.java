package app.overlays;

import android.view.View;

/** A panel over the screen; its content hides when the panel has slid away. */
public class OverlayPanel {
    public View contentView;
}
