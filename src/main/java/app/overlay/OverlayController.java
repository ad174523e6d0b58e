package app.overlay;

import org.telegram.ui.Components.os0;

/** The overlay a screen shows, and the id it was shown under (-1 while none is shown). */
public final class OverlayController {
    public os0 overlay;
    public int overlayId = -1;
}
