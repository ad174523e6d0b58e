package app.dispatch3;

import animation.TransitionAnimator;

/**
 * The look of a list in its context: animator follows whether it is enabled, style its text size
 * step, limits the most rows it shows.
 */
public class ContextInfo {
    public static final class Style {
        public int size = 16;
    }

    public static final class Limits {
        public int maxCount;
    }

    public TransitionAnimator animator;
    public final Style style = new Style();
    public final Limits limits = new Limits();

    public static Style styleOf(ContextInfo info) {
        return info.style;
    }

    public static Limits limitsOf(ContextInfo info) {
        return info.limits;
    }
}
