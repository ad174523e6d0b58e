package s4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView view holder under its short name: a is the item view, f the view type it was bound as. */
public class d1_2 extends ViewHolder {
    public final View a;
    public int f;

    public d1_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    /** The holder's adapter position. */
    public final int b() {
        return getAdapterPosition();
    }
}
