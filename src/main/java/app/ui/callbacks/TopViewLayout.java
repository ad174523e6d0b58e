package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A list with a view over its top that slides in; the list waits to lay out while it does. */
public class TopViewLayout extends FrameLayout {
    /** The list under the top view. */
    public static class ListView extends View {
        public boolean layoutAllowed = true;
        public android.animation.Animator topViewAnimator;

        public ListView(Context context) {
            super(context);
        }
    }

    public final ListView listView;
    public View topView;
    public float topViewOffset;
    public float topViewEnterProgress = 1f;
    public int animatedTop;

    public TopViewLayout(Context context) {
        super(context);
        listView = new ListView(context);
        addView(listView);
    }

    public void setAnimatedTop(int top) {
        animatedTop = top;
        invalidate();
    }

    /** How far the top view has come in, 0 to 1. */
    public float getTopViewEnterProgress() {
        return topViewEnterProgress;
    }
}
