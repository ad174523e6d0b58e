package app.animation.listeners;

import android.view.View;

/** Fades out the overlay of its owner; once the fade ends the overlay is gone. */
public class OverlayFade {
    /** Whose overlay it is. */
    public static class Owner {
        public View overlayView;
    }

    public final Owner owner;

    public OverlayFade(Owner owner) {
        this.owner = owner;
    }
}
