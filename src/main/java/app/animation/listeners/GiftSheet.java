package app.animation.listeners;

import android.view.View;

/** A gift sheet whose content slides sideways as its pages change. */
public class GiftSheet {
    /** Animates the sheet's width as pages change. */
    public interface SheetAnimator {
        float getAnimatedWidth();
    }

    public View contentView;
    public SheetAnimator sheetAnimator;
}
