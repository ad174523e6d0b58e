package widget;

import android.view.View;

/** A view whose visibility an animation listener sets. */
public final class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
