/*
 * Routes Drawable.Callback events to one of several targets, chosen by the integer type given at
 * construction. Each method casts target according to type, so a target of the wrong class fails
 * with ClassCastException. Invalidation covers every type, with any unmatched code treated as a
 * LoadingDrawable. Scheduling and unscheduling act for types 0, 1, 3, 4 and 6 and do nothing for
 * the rest.
 */
package callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import dispatch.ProgressHolder;

import app.cyrimex.PageTextRow;

import media.MediaHolder;

import app.glass.GlassDrawable;

import org.telegram.ui.Components.TimerDrawable;
import org.telegram.ui.Components.ProgressDrawable;
import org.telegram.ui.Components.LoadingDrawable;

public final class DrawableCallback implements Drawable.Callback {
    /**
     * Selects the cast and action in every callback; it must match the class of target.
     */
    public final int type;
    public final Object target;

    public DrawableCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Unused no-op callbacks.
    private final void scheduleSelfAfter(final Drawable drawable, final Runnable what, final long when) {}

    private final void unscheduleSelfAfter(final Drawable drawable, final Runnable what, final long when) {}

    private final void scheduleLater(final Drawable drawable, final Runnable what, final long when) {}

    private final void unscheduleLater(final Drawable drawable, final Runnable what, final long when) {}

    private final void invalidateNow(final Drawable drawable, final Runnable what) {}

    private final void postInvalidateNow(final Drawable drawable, final Runnable what) {}

    private final void scheduleSelfNow(final Drawable drawable, final Runnable what) {}

    private final void unscheduleSelfNow(final Drawable drawable, final Runnable what) {}

    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(final Drawable drawable) {
        switch (this.type) {
            case 0:
                ((AvatarItem) this.target).view.invalidate();
                return;
            case 1:
                ((ChatOwner) this.target).cell.invalidate();
                return;
            case 2:
                ((ProgressHolder) this.target).progressView.invalidate();
                return;
            case 3: {
                MediaHolder mediaHolder = (MediaHolder) this.target;
                View view = mediaHolder.anchorView;
                if (view != null) {
                    view.invalidate();
                    // The parent null check guards the getParent().getParent() chain. The
                    // grandparent is redrawn only when invalidateContainer is set and it is a
                    // View.
                    if (mediaHolder.invalidateContainer && mediaHolder.anchorView.getParent() != null
                            && mediaHolder.anchorView.getParent().getParent() instanceof View) {
                        ((View) mediaHolder.anchorView.getParent().getParent()).invalidate();
                    }
                }
                return;
            }
            case 4:
                ((GlassDrawable) this.target).invalidateSelf();
                return;
            case 5:
                ((PageTextRow) this.target).actionButton.invalidate();
                return;
            case 6:
                ((ProgressDrawable) this.target).invalidateSelf();
                return;
            case 7:
                ((TimerDrawable) this.target).onInvalidate.run();
                return;
            // Every code not listed, including negative ones, is handled as a LoadingDrawable.
            default:
                ((LoadingDrawable) this.target).invalidateSelf();
                return;
        }
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(final Drawable drawable, final Runnable what, final long when) {
        switch (this.type) {
            case 0:
                ((AvatarItem) this.target).view.invalidate();
                return;
            case 1:
                ((ChatOwner) this.target).cell.invalidate();
                return;
            // Types 2 and 5, and unmatched codes, drop schedule requests.
            case 2:
                return;
            case 3:
                MediaHolder mediaHolder = (MediaHolder) this.target;
                View view = mediaHolder.anchorView;
                if (view != null) {
                    // Hands the request to the anchor view, which posts what to run at when; with
                    // no anchor view the request is dropped.
                    view.scheduleDrawable(drawable, what, when);
                    return;
                }
                return;
            case 4:
                ((GlassDrawable) this.target).scheduleSelf(what, when);
                return;
            case 5:
                return;
            case 6:
                ((ProgressDrawable) this.target).scheduleSelf(what, when);
                return;
            default:
                return;
        }
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(final Drawable drawable, final Runnable what) {
        switch (this.type) {
            case 0:
                ((AvatarItem) this.target).view.invalidate();
                return;
            case 1:
                ((ChatOwner) this.target).cell.invalidate();
                return;
            case 2:
                return;
            case 3:
                MediaHolder mediaHolder = (MediaHolder) this.target;
                View view = mediaHolder.anchorView;
                if (view != null) {
                    // Mirrors the schedule case: the anchor view cancels what, and no anchor means
                    // nothing happens.
                    view.unscheduleDrawable(drawable, what);
                    return;
                }
                return;
            case 4:
                ((GlassDrawable) this.target).unscheduleSelf(what);
                return;
            case 5:
                return;
            case 6:
                ((ProgressDrawable) this.target).unscheduleSelf(what);
                return;
            default:
                return;
        }
    }
}
