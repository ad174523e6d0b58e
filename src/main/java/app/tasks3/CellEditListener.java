package app.tasks3;

import android.view.TextureView;
import android.widget.FrameLayout;

/** A cell that shows a video: the texture view once made, inside its container. */
public class CellEditListener extends app.pages.PageCell {
    public final FrameLayout container;
    public TextureView textureView;

    public CellEditListener(FrameLayout container) {
        this.container = container;
    }

    /** The video's texture is laid out again in its container. */
    @Override
    protected void onUpdate() {
        if (textureView != null) {
            textureView.requestLayout();
        }
        container.invalidate();
    }
}
