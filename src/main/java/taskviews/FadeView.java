package taskviews;

import android.content.Context;
import android.view.View;

/** A view that fades to an alpha and then runs an action. */
public class FadeView extends View {
    public FadeView(Context context) {
        super(context);
    }

    public void animateAlpha(float alpha, long duration, Runnable onEnd) {
        animate().cancel();
        animate().alpha(alpha).setDuration(duration).withEndAction(onEnd).start();
    }
}
