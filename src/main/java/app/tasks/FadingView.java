package app.tasks;

import android.content.Context;
import android.view.View;

/** A view that fades out and is then gone. */
public class FadingView extends View {
    public android.animation.Animator fadeAnimator;

    public FadingView(Context context) {
        super(context);
    }
}
