/*
 * Makes a BackgroundDrawable for a view from up to three painters and wires it into whatever the
 * binder holds: an invalidation list, an overlay, an animator with its parent, and an onCreated
 * list. When all three painters are the same object, a StateHolder painter's own state is reused;
 * otherwise a new drawable is made and each distinct StateHolder painter is told about it once.
 * bind, bindWith and create all funnel into bindNode. The setters only affect drawables bound
 * after they are called, and invalidateAll then redraws every view collected.
 */
package app.glass;

import android.view.View;
import android.view.ViewGroup;

import app.dispatch.CacheHolder;
import app.drawable.Animator2;
import app.listener.Listener;
import app.overlay.Overlay;
import app.overlay.OverlayEntry;
import app.views.ViewList;
import drawing.RectPainter;

import java.lang.ref.WeakReference;

public final class ViewBinder implements org.telegram.ui.ActionBar.ActionBar.BackgroundBinder {
    public Animator2 animator;
    public final RectPainter primary;
    public final RectPainter secondary;
    public final RectPainter tertiary;
    public ViewList onCreated;
    public ViewList invalidationList;
    public Overlay overlay;
    public ViewGroup parent;

    public ViewBinder(RectPainter painter, RectPainter secondary, RectPainter tertiary) {
        this.primary = painter;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public int offsetX;
    public int offsetY;
    public boolean forceEnabled;

    /**
     * Passing the same painter three times sends bindNode down the shared-painter branch.
     */
    public ViewBinder(RectPainter secondary) {
        this(secondary, secondary, secondary);
    }

    public final BackgroundDrawable bind(View view) {
        return bindNode(view, null, false);
    }

    public final BackgroundDrawable bindWith(View view, Listener listener) {
        return bindNode(view, listener, false);
    }

    /** The same as bindNode, under the name the screens' glass factories are called by. */
    public final BackgroundDrawable create(View view, Listener listener, boolean addToCreated) {
        return bindNode(view, listener, addToCreated);
    }

    public final BackgroundDrawable bindNode(View view, Listener listener, boolean addToCreatedParam) {
        BackgroundDrawable backgroundDrawable;
        // The painters are compared by identity, not with equals.
        if (this.primary == this.secondary && this.secondary == this.tertiary) {
            if (this.primary instanceof StateHolder) {
                // Every call returns the same state object. The listener and offsets set below
                // therefore replace those of every earlier binding.
                backgroundDrawable = ((StateHolder) this.primary).getState();
            } else {
                backgroundDrawable = new BackgroundDrawable(this.primary, this.primary, this.primary);
            }
        } else {
            backgroundDrawable = new BackgroundDrawable(this.primary, this.secondary, this.tertiary);
            if (this.primary instanceof StateHolder) {
                ((StateHolder) this.primary).onBind(backgroundDrawable);
            }
            // Painters are checked against each other so that a painter used in two slots gets
            // onBind only once.
            if (this.secondary != this.primary && (this.secondary instanceof StateHolder)) {
                ((StateHolder) this.secondary).onBind(backgroundDrawable);
            }
            if (this.tertiary != this.primary && this.tertiary != this.secondary && (this.tertiary instanceof StateHolder)) {
                ((StateHolder) this.tertiary).onBind(backgroundDrawable);
            }
        }

        // forceEnabled can only turn a drawable on, never off, and it marks the change in
        // enabledChanged.
        if (this.forceEnabled && !backgroundDrawable.enabled) {
            backgroundDrawable.enabled = true;
            backgroundDrawable.enabledChanged = true;
        }

        backgroundDrawable.setListener(listener);

        int x = this.offsetX;
        int y = this.offsetY;
        backgroundDrawable.offsetX = x;
        backgroundDrawable.offsetY = y;

        // A null view skips every view-based registration, but the drawable is still added to
        // onCreated.
        if (this.invalidationList != null && view != null) {
            this.invalidationList.add(view);
        }

        if (this.overlay != null && view != null) {
            this.overlay.entries.add(new OverlayEntry(view, backgroundDrawable));
        }

        if (this.animator != null && this.parent != null && view != null) {
            // The CacheHolder gets only a weak reference to the view, so it does not keep the view
            // reachable.
            WeakReference<View> viewRef = new WeakReference<View>(view);
            this.animator.attach(view, this.parent, new CacheHolder(23, backgroundDrawable, viewRef), addToCreatedParam);
        }

        if (this.onCreated != null) {
            this.onCreated.add(backgroundDrawable);
        }

        return backgroundDrawable;
    }

    /**
     * Does nothing until setInvalidationList has been given a list.
     */
    public final void invalidateAll() {
        if (this.invalidationList != null) {
            for (View view : (Iterable<View>) this.invalidationList) {
                view.invalidate();
            }
        }
    }

    public final void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public final void setInvalidationList(ViewList viewList) {
        this.invalidationList = viewList;
    }

    public final void setAnimator(Animator2 animator, ViewGroup parent) {
        this.animator = animator;
        this.parent = parent;
    }
}
