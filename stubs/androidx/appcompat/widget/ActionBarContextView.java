/*
 * Stand-in for appcompat's ActionBarContextView (the bar shown over the action bar while an action
 * mode runs; appcompat is not served on Maven Central) with the shrunk members the app calls:
 * f_3 the running show/hide animation, a ends a hide, b sets the bar's visibility.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ActionBarContextView extends FrameLayout {
    public Object f_3;

    public ActionBarContextView(Context context) {
        super(context);
    }

    /** The hide finished: the bar is gone. */
    public static void a(ActionBarContextView view) {
        view.f_3 = null;
        view.setVisibility(View.GONE);
    }

    /** The animation was dropped: the bar takes the given visibility at once. */
    public static void b(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
