package paint;

import android.content.Context;
import android.view.View;

/** The surface a painting is shown on; renderer draws it (null until the surface is ready). */
public class RenderView extends View {
    public Renderer renderer;

    public RenderView(Context context) {
        super(context);
    }
}
