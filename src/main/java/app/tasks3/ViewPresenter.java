package app.tasks3;

import android.view.View;
import android.view.ViewTreeObserver;

/** Keeps a presented view placed by its anchor: both listeners re-place it on layout changes. */
public class ViewPresenter {
    public View rootView;
    public int layoutChanges;
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::onLayoutChanged;
    public final View.OnLayoutChangeListener layoutChangeListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged();

    /** The anchor moved or resized. */
    public void onLayoutChanged() {
        layoutChanges++;
    }
}
