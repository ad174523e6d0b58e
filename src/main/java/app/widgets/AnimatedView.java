package app.widgets;

import android.content.Context;
import android.view.View;

/** A view drawn one way or the other as its setting is on or off. */
public class AnimatedView extends View {
    public boolean enabled;

    public AnimatedView(Context context) {
        super(context);
    }
}
