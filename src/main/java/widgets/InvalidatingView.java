package widgets;

import android.content.Context;
import android.view.View;

/** A view drawn again before every frame (ActionBarPreDrawListener mode 4), for content that moves on its own. */
public class InvalidatingView extends View {
    public InvalidatingView(Context context) {
        super(context);
    }
}
