/*
 * Replays a tap on a list row: kind 0 delivers a click and any other kind delivers a long click.
 * The call goes to the listeners of the owner's RecyclerListView, reached through
 * owner.clickListener.listView.
 */
package app.tasks3;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.mi0;
import org.telegram.ui.Components.ni0;
import org.telegram.ui.Components.oi0;
import org.telegram.ui.Components.pi0;

public final class RecyclerItemRunnable implements Runnable {
    public final int kind;
    public final CreatedEntity owner;
    public final ListenerAdapter item;

    public RecyclerItemRunnable(CreatedEntity owner, ListenerAdapter item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecyclerListView listView = this.owner.clickListener.listView;
                ListenerAdapter view = this.item;
                // The position is looked up when the runnable runs, so a row that is no longer
                // bound to an adapter position (-1) gets no callback at all.
                int position = listView.getChildAdapterPosition(view);
                if (position != -1) {
                    // The plain click listener T0 takes the call when it is set; only without it
                    // does the extended listener U0 get the call, with 0,0 as coordinates.
                    mi0 clickListener = listView.T0;
                    if (clickListener != null) {
                        clickListener.g(position, view);
                    } else {
                        ni0 extendedClickListener = listView.U0;
                        if (extendedClickListener != null) {
                            extendedClickListener.f_4(0.0f, 0.0f, position, view);
                        }
                    }
                }
                return;
            }
            default:
                RecyclerListView listView2 = this.owner.clickListener.listView;
                ListenerAdapter view2 = this.item;
                int position2 = listView2.getChildAdapterPosition(view2);
                if (position2 != -1) {
                    // Long clicks follow the same order: V0 first, and W0 with zero coordinates
                    // only as a fallback.
                    oi0 longClickListener = listView2.V0;
                    if (longClickListener != null) {
                        longClickListener.g(position2, view2);
                    } else {
                        pi0 extendedLongClickListener = listView2.W0;
                        if (extendedLongClickListener != null) {
                            extendedLongClickListener.f(0.0f, 0.0f, position2, view2);
                        }
                    }
                }
                return;
        }
    }
}
