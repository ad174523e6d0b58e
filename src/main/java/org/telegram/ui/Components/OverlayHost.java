package org.telegram.ui.Components;

/** Asks for a dimming overlay over a MultiModeLayout (mode 5); overlay is made on its first frame. */
public class OverlayHost {
    public boolean showOverlay;
    public OverlayEffect overlay;
}
