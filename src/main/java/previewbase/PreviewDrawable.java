package previewbase;

import android.graphics.Canvas;
import android.view.View;

import org.telegram.messenger.ImageReceiver;

/**
 * The attachment preview that a preview view shows: the view hands on its attach and detach, and
 * asks it to draw into its own size.
 */
public abstract class PreviewDrawable {
    /** The image the preview shows, drawn into the view it is attached to. */
    public final ImageReceiver imageReceiver = new ImageReceiver();

    public void onAttach(View view) {
        imageReceiver.setParentView(view);
        imageReceiver.onAttachedToWindow();
    }

    public void onDetach() {
        imageReceiver.onDetachedFromWindow();
    }

    public abstract void draw(Canvas canvas, int width, int height);
}
