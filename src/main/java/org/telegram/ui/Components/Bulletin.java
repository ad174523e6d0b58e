package org.telegram.ui.Components;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

import java.util.HashMap;

/**
 * A short message shown at the bottom of a container for a while, one at a time. A container may
 * register a delegate that is told when a bulletin shows and hides there.
 */
public class Bulletin {
    public static final int DURATION_SHORT = 1500;
    public static final int DURATION_LONG = 2750;
    public static final int DURATION_PROLONG = 5000;

    /** Told when a bulletin shows in, or leaves, the container it was registered for. */
    public interface Delegate {
        default void onShow(Bulletin bulletin) {
        }

        default void onHide(Bulletin bulletin) {
        }

        /** How far above the container's bottom its bulletins show, over what the screen keeps there. */
        default int getBottomOffset() {
            return 0;
        }
    }

    private static final HashMap<FrameLayout, Delegate> delegates = new HashMap<>();
    private static Bulletin visibleBulletin;

    public final FrameLayout containerLayout;
    public final View layout;
    /** How long it shows, in ms; callers set it under either name. */
    public int duration;
    /** How long it shows, in ms (its short name). */
    public int j;
    private final int initialDuration;
    private int syncedDuration;
    /** A pinned bulletin stays until it is hidden. */
    public boolean pinned;
    /** Whether a tap on the bulletin hides it. */
    public boolean r = true;
    private boolean showing;
    private final Runnable hideRunnable = this::hide;

    private Bulletin(FrameLayout containerLayout, View layout, int duration) {
        this.containerLayout = containerLayout;
        this.layout = layout;
        this.j = duration;
        this.duration = duration;
        this.initialDuration = duration;
        this.syncedDuration = duration;
    }

    public static Bulletin make(FrameLayout containerLayout, View layout, int duration) {
        return new Bulletin(containerLayout, layout, duration);
    }

    public static Bulletin getVisibleBulletin() {
        return visibleBulletin;
    }

    public static void addDelegate(FrameLayout container, Delegate delegate) {
        delegates.put(container, delegate);
    }

    public static void removeDelegate(FrameLayout container) {
        delegates.remove(container);
    }

    public static void a(FrameLayout container, Delegate delegate) {
        addDelegate(container, delegate);
    }

    public static void f(FrameLayout container) {
        removeDelegate(container);
    }

    public boolean isShowing() {
        return showing;
    }

    public Bulletin setDuration(int duration) {
        this.j = duration;
        this.duration = duration;
        this.syncedDuration = duration;
        return this;
    }

    /** The duration last set under either name. */
    public int getDuration() {
        return duration != syncedDuration ? duration : j;
    }

    /** Shows the bulletin, hiding the one shown before; it hides itself after its duration. */
    public Bulletin show() {
        if (showing || containerLayout == null) {
            return this;
        }
        if (visibleBulletin != null) {
            visibleBulletin.hide();
        }
        showing = true;
        visibleBulletin = this;
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        int margin = AndroidUtilities.dp(8);
        Delegate offsetDelegate = delegates.get(containerLayout);
        params.setMargins(margin, margin, margin, margin + (offsetDelegate != null ? offsetDelegate.getBottomOffset() : 0));
        containerLayout.addView(layout, params);
        layout.setOnClickListener(v -> {
            if (r) {
                hide();
            }
        });
        Delegate delegate = delegates.get(containerLayout);
        if (delegate != null) {
            delegate.onShow(this);
        }
        if (!pinned && getDuration() >= 0) {
            AndroidUtilities.runOnUIThread(hideRunnable, getDuration());
        }
        return this;
    }

    public Bulletin show(boolean top) {
        return show();
    }

    public Bulletin k() {
        return show();
    }

    public Bulletin display(boolean top) {
        return show();
    }

    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        AndroidUtilities.cancelRunOnUIThread(hideRunnable);
        if (visibleBulletin == this) {
            visibleBulletin = null;
        }
        containerLayout.removeView(layout);
        Delegate delegate = delegates.get(containerLayout);
        if (delegate != null) {
            delegate.onHide(this);
        }
    }

    public void l() {
        hide();
    }

    public void l(boolean animated) {
        hide();
    }
}
