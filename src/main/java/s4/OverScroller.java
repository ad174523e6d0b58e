/*
 * Adapts ItemTouchHelper.Callback so subclasses work with s4.ViewHolder. Each framework override
 * is final: it casts its holders and forwards them to an overload of the same name, which
 * subclasses implement or extend. The default overloads hand back to the framework's behaviour.
 * The only shared state is fromPosition, which carries the framework's source position into the
 * onMoved overload.
 */
package s4;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A drag and swipe callback over the app's row holders: each call reaches the s4.ViewHolder
 * form with the holder's current view type in itemViewType. A drag ends in clearView, after
 * which onDragEnded is told. Rows are not swiped away here.
 */
public abstract class OverScroller extends ItemTouchHelper.Callback {
    /**
     * The source position of the move the framework last reported. It starts as NO_POSITION and is
     * set only in the final onMoved, just before that method calls the overload.
     */
    private int fromPosition = RecyclerView.NO_POSITION;

    /**
     * Casts to s4.ViewHolder and reloads itemViewType on every call, so subclasses see the type
     * the holder has now. A null holder stays null; onSelectedChanged gets one when a drag or
     * swipe goes idle. A holder of another class throws ClassCastException.
     */
    private static ViewHolder holder(RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (holder != null) {
            holder.itemViewType = holder.getItemViewType();
        }
        return holder;
    }

    public abstract int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder);

    public abstract boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target);

    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public void onDragEnded(ViewHolder viewHolder) {
    }

    /** The row moved to toPosition; x and y are where it now lies. */
    public void onMoved(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target, int toPosition, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPosition, target, toPosition, x, y);
    }

    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean active) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, active);
    }

    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return getMovementFlags(recyclerView, holder(viewHolder));
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return onMove(recyclerView, holder(viewHolder), holder(target));
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = holder(viewHolder);
        // The subclass's clearView runs first, so the row is already reset when onDragEnded hears
        // of it.
        clearView(recyclerView, holder);
        onDragEnded(holder);
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // Stored first because the overload's signature has no from position, and it needs one to
        // call super.onMoved.
        fromPosition = fromPos;
        onMoved(recyclerView, holder(viewHolder), holder(target), toPos, x, y);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean active) {
        onChildDraw(canvas, recyclerView, holder(viewHolder), dX, dY, actionState, active);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        onSelectedChanged(holder(viewHolder), actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
