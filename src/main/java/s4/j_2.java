package s4;

import android.animation.TimeInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * A list item animator under its short names: m whether moves are delayed, C whether removals
 * are, o sets the interpolator, n the duration of every animation. A subclass hears of the rows'
 * animations through t (whether a changed row keeps its holder), M (a row was added), O (one was
 * removed), P (one moved) and Q (one changed).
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

    /** Whether a changed row is animated in its own holder. */
    public boolean t(d1_2 holder) {
        return super.canReuseUpdatedViewHolder(holder);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        return holder instanceof d1_2 ? t((d1_2) holder) : super.canReuseUpdatedViewHolder(holder);
    }

    public void M() {
    }

    public void O() {
    }

    public void P(d1_2 holder) {
    }

    public void Q() {
    }

    @Override
    public void onAddFinished(androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        M();
    }

    @Override
    public void onRemoveFinished(androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        O();
    }

    @Override
    public void onMoveFinished(androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        if (item instanceof d1_2) {
            P((d1_2) item);
        }
    }

    @Override
    public void onChangeFinished(androidx.recyclerview.widget.RecyclerView.ViewHolder item, boolean oldItem) {
        Q();
    }
}
