/*
 * Ties a ViewPresenter's layout listeners to window attachment. On attach it registers the owner's
 * global layout listener and layout-change listener on the anchor view, and on detach it removes
 * the same two. The listeners therefore stay registered only between attach and detach of the view
 * this listener watches.
 */
package app.tasks3;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final ViewPresenter owner;
    public final boolean updateRoot;
    public final View anchorView;

    public ViewAttachListener(ViewPresenter owner, boolean finalUpdateRoot, View finalAnchorView) {
        this.owner = owner;
        updateRoot = finalUpdateRoot;
        anchorView = finalAnchorView;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        if (updateRoot) {
            // The owner's rootView follows the attached view's root only when updateRoot is set.
            owner.rootView = v.getRootView();
        }
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(owner.globalLayoutListener);
        anchorView.addOnLayoutChangeListener(owner.layoutChangeListener);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        ViewTreeObserver observer = anchorView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(owner.globalLayoutListener);
        anchorView.removeOnLayoutChangeListener(owner.layoutChangeListener);
    }
}
