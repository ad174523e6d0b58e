package app.drawing;

import android.view.View;

import org.telegram.ui.Components.ci0;

/** Told of each scroll a list's scroll helper makes; kind 1 redraws the list (its sticky backgrounds). */
public final class ScrollHintListener implements ci0.ScrollListener {
    public final Object target;
    public final int kind;

    public ScrollHintListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScroll() {
        if (kind == 1) {
            ((View) target).invalidate();
        }
    }
}
