package previewbase;

import android.graphics.Canvas;
import android.view.View;

/**
 * The attachment preview that a preview view shows: the view hands on its attach and detach, and
 * asks it to draw into its own size.
 */
public abstract class PreviewDrawable {

    public void onAttach(View view) {
    }

    public void onDetach() {
    }

    public abstract void draw(Canvas canvas, int width, int height);
}
