package app.zoom;

import android.view.View;
import android.view.ViewGroup;

/** A panel that zooms in over its container: its view, and how far it is shown (0 to 1). */
public class ZoomPanel {
    public final ViewGroup container;
    public final View view;
    public float scale;

    public ZoomPanel(ViewGroup container, View view) {
        this.container = container;
        this.view = view;
    }
}
