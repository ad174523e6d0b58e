package s4;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list drag/swipe callback under its short names: e the movement flags (l makes them), n a move
 * from one holder to another, q a swipe, p a change of the dragged holder's state, a the end of a
 * drag; j and k whether long-press drags and swipes are on.
 */
public abstract class u_2 extends ItemTouchHelper.Callback {
    public static int l(int dragFlags, int swipeFlags) {
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    public abstract int e(RecyclerView recyclerView, d1_2 holder);

    public abstract boolean n(RecyclerView recyclerView, d1_2 from, d1_2 to);

    public abstract void q(d1_2 holder);

    public boolean j() {
        return true;
    }

    public boolean k() {
        return true;
    }

    public void a(RecyclerView recyclerView, d1_2 holder) {
        super.clearView(recyclerView, holder);
    }

    public void p(d1_2 holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return e(recyclerView, (d1_2) holder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return n(recyclerView, (d1_2) from, (d1_2) to);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        q((d1_2) holder);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return j();
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return k();
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        a(recyclerView, (d1_2) holder);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        p((d1_2) holder, actionState);
    }
}
