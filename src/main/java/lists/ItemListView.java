package lists;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import s4.l0_2;

/** A list of items that animates its changes with its own item animator (null while detached for a jump). */
public class ItemListView extends RecyclerView {
    public ItemListView(Context context) {
        super(context);
        setItemAnimator(new l0_2());
    }

    @Override
    public l0_2 getItemAnimator() {
        ItemAnimator animator = super.getItemAnimator();
        return animator instanceof l0_2 ? (l0_2) animator : null;
    }
}
