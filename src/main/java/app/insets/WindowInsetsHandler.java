/*
 * Listens for window inset animations on a host FrameLayout and relays them to registered
 * InsetsTarget objects, each getting insets cut down to its own view's bounds within the host.
 * getInsetsForView does that cut using shared static scratch objects. W0 forwards progress only
 * when the combined animation mask passes the check against 8. V0 notifies every target once
 * runningAnimations reaches zero.
 */
package app.insets;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import app.drawable.Animator2;

import org.zenlygram.android.R;

import p0.p0_2;
import p0.t0_2;

import w7.m8_2;

public final class WindowInsetsHandler extends b2.h {
	
    public final app.util.ViewList listeners = new app.util.ViewList();

    public final ViewGroup host;
    public int runningAnimations;

    private static final PointF tmpPointF = new PointF();
    /**
     * Scratch objects shared by every getInsetsForView call across all instances, so calls must
     * not overlap.
     */
    public static final RectF tmpRectF = new RectF();
    public static final Rect tmpRect = new Rect();

    public static WindowInsetsCompat getInsetsForView(
            WindowInsetsCompat insets, View view, View root) {

        if (view == null || root == null || insets == null) {
            return null;
        }

        final RectF tmpRect = tmpRectF;

        // If the view has no bounds within the root, it gets no insets, reported as null.
        if (!Animator2.getBoundsInRoot(view, root, tmpRect)) {
            return null;
        }

        Rect newInsets = WindowInsetsHandler.tmpRect;
        tmpRect.round(newInsets);

        // Distance of the view from each edge of the root
        int left = newInsets.left;
        int top = newInsets.top;
        // Right and bottom are measured from the root's far edges; for example, a 1080×2400 root
        // with bounds (0,200,1080,2300) gives 0, 200, 0, 100.
        int right = root.getWidth() - newInsets.right;
        int bottom = root.getHeight() - newInsets.bottom;

        // A view that fills the root gets the original insets object back.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return insets;
        }

        // A view extending past the root gives negative distances, which are clamped to 0 so
        // nothing is inset by a negative amount.
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.max(0, right);
        bottom = Math.max(0, bottom);

        return insets.inset(left, top, right, bottom);
    }

    public WindowInsetsHandler(FrameLayout frameLayout) {
        host = frameLayout;
        // API 30 and above go through t0_2.g; older releases build a p0_2 listener and attach it
        // by tag and as the apply-insets listener.
        if (Build.VERSION.SDK_INT >= 30) {
            t0_2.g(frameLayout, this);
        } else {
			final p0_2 listener = new p0_2(frameLayout, this);
			
            frameLayout.setTag(R.id.tag_window_insets_animation_callback, listener);
			
            Object tag = frameLayout.getTag(R.id.tag_compat_insets_dispatch);
            // If either tag is already set, the listener stays stored under the callback tag but
            // is not installed as the apply-insets listener.
            if (tag != null || frameLayout.getTag(R.id.tag_on_apply_window_listener) != null) {
                return;
            }
            frameLayout.setOnApplyWindowInsetsListener(listener);
        }
    }

    @Override
    public final WindowInsetsCompat W0(
            WindowInsetsCompat insets, List runningAnimations) {
        // Collect the types of all running animations.
        int typeMask = 0;
        // ORs every running animation's type mask, so an animation covering several types still
        // counts.
        for (int i = 0; i < runningAnimations.size(); i++) {
            final WindowInsetsAnimationCompat animation = (WindowInsetsAnimationCompat) runningAnimations.get(i);
            typeMask |= animation.getTypeMask();
        }

        // 8: IME
        if (m8_2.a(typeMask, 8)) {
            for (InsetsTarget target : (Iterable<InsetsTarget>) listeners) {
                WindowInsetsCompat toInsets = getInsetsForView(
                        insets, target.getTargetView(), host);

                // Targets whose view has no bounds are skipped for this pass.
                if (toInsets != null) {
                    target.onInsetsProgress(toInsets);
                }
            }
        }
        // The incoming insets are passed on unchanged.
        return insets;
    }

    @Override
    public final void V0() {
        // Targets hear onAnimationFinished only when the last counted animation ends.
        if (--runningAnimations == 0) {
            for (InsetsTarget target : (Iterable<InsetsTarget>) listeners) {
                target.onAnimationFinished();
            }
        }
    }
}
