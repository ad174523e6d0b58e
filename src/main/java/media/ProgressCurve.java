package media;

import org.telegram.ui.Components.Easing;

/** The curve that page transitions follow: the standard ease of a 0..1 progress. */
public final class ProgressCurve {
    private ProgressCurve() {
    }

    public static float apply(float progress) {
        return Easing.STANDARD.getInterpolation(Math.max(0f, Math.min(1f, progress)));
    }
}
