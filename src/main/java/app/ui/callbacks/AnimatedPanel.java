package app.ui.callbacks;

/** A panel whose state says whether it is animating. */
public class AnimatedPanel {
    /** The panel's state. */
    public static class PanelState {
        public boolean animating;
    }

    public final PanelState panelState = new PanelState();
}
