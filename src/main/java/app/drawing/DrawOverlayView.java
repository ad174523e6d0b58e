package app.drawing;

import android.content.Context;
import android.graphics.Canvas;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.aj0;

/**
 * Paints an underlay beneath the children and an overlay above them.
 */
public final class DrawOverlayView extends aj0 {
    public UnderlayConsumer underlay;
    public ListFadeConsumer overlay;
    /** Whether the stack above the list draws its own scroll bar for it. */
    public boolean showScrollbar = true;

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // with an overlay set, drawing goes to an offscreen layer that is restored after the overlay is drawn
        int saveCount = this.overlay != null ? canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null) : -1;
        UnderlayConsumer underlay = this.underlay;
        if (underlay != null) {
            underlay.accept(canvas);
        }
        // Children draw between the two consumers. The overlay therefore paints onto their pixels
        // inside the same layer.
        super.dispatchDraw(canvas);
        ListFadeConsumer overlay = this.overlay;
        if (overlay != null) {
            overlay.accept(canvas);
            // saveCount came from saveLayer only when overlay was set at the start; otherwise it
            // is -1.
            canvas.restoreToCount(saveCount);
        }
    }

    public DrawOverlayView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

}
