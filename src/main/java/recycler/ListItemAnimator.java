package recycler;

import android.animation.TimeInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's row animator: rows fade and move with the interpolator over the duration; delayAnimations
 * lets moves wait for removals, supportsChangeAnimations cross-fades changed rows.
 */
public class ListItemAnimator extends DefaultItemAnimator {
    public boolean delayAnimations = true;
    public boolean supportsChangeAnimations = true;
    public TimeInterpolator interpolator;

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return !supportsChangeAnimations || super.canReuseUpdatedViewHolder(viewHolder);
    }

    @Override
    public void onAnimationStarted(RecyclerView.ViewHolder holder) {
        if (interpolator != null) {
            holder.itemView.animate().setInterpolator(interpolator);
        }
        super.onAnimationStarted(holder);
    }
}
