package app.tasks3;

import android.view.TextureView;
import android.widget.FrameLayout;

/** A cell that shows a video: the texture view once made, inside its container. */
public class CellEditListener {
    public final FrameLayout container;
    public TextureView textureView;

    public CellEditListener(FrameLayout container) {
        this.container = container;
    }
}
