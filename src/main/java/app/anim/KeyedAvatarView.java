package app.anim;

import android.graphics.Rect;

/** Four insets moved from start to end as an animation's fraction goes from 0 to 1. */
public final class KeyedAvatarView {
    public final Rect start = new Rect();
    public final Rect end = new Rect();
    public final Rect current = new Rect();

    public boolean differsFrom(int left, int top, int right, int bottom) {
        return end.left != left || end.top != top || end.right != right || end.bottom != bottom;
    }

    /** Starts the next move from where the insets are now. */
    public void prepare(boolean keepEnd) {
        start.set(current);
    }

    public void setEnd(int left, int top, int right, int bottom) {
        end.set(left, top, right, bottom);
    }

    public void setImmediate(int left, int top, int right, int bottom) {
        start.set(left, top, right, bottom);
        end.set(left, top, right, bottom);
        current.set(left, top, right, bottom);
    }

    public void apply(float fraction) {
        current.set(lerp(start.left, end.left, fraction), lerp(start.top, end.top, fraction),
                lerp(start.right, end.right, fraction), lerp(start.bottom, end.bottom, fraction));
    }

    private static int lerp(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
