package app.ui.callbacks;

import java.util.ArrayList;

import ripple.Ripple;

/** The ripples drawn over a view. */
public class RippleOverlay {
    public final RippleView view;
    public final ArrayList<Ripple> ripples = new ArrayList<>();

    public RippleOverlay(RippleView view) {
        this.view = view;
    }
}
