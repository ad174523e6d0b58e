package s4;

import android.animation.TimeInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * A list item animator under its short names: m whether moves are delayed, C whether removals
 * are, o sets the interpolator, n the duration of every animation.
 */
public class j_2 extends DefaultItemAnimator {
    public boolean m = true;
    public boolean C = true;
    public TimeInterpolator interpolator;

    public void o(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void n(long duration) {
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
    }
}
