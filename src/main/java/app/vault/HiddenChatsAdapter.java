/*
 * Supplies the rows of the hidden-chats list from HiddenChatsFragment's state. The row count is
 * the size of fragment.dialogs, every row is a new t2_2 wrapped in ii0, and binding fetches its
 * dialog through fragment.getDialog. The adapter keeps no list of its own, so it shows whatever
 * updateDialogs last built.
 */
package app.vault;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.t2_2;
import org.telegram.ui.Components.ii0;
import org.telegram.ui.Components.zi0;

import s4.d1_2;
import s4.o0_2;

public final class HiddenChatsAdapter extends zi0 {
    public final Context context;
    public final HiddenChatsFragment fragment;

    public HiddenChatsAdapter(HiddenChatsFragment hiddenChatsFragment, Context context) {
        super();
        this.fragment = hiddenChatsFragment;
        this.context = context;
    }

    @Override
    public final boolean D(d1_2 viewHolder) {
        return true;
    }

    @Override
    public final int b() {
        return this.fragment.dialogs.size();
    }

    @Override
    public final void t(d1_2 viewHolder, int position) {
        // getDialog returns null for a position outside the list, and the row is then left as it
        // was.
        TLRPC.Dialog dialog = this.fragment.getDialog(position);
        if (dialog == null) {
            return;
        }
        View view = viewHolder.a;
        if (view instanceof t2_2) {
            t2_2 cell = (t2_2) view;
            HiddenChatsFragment fragment = this.fragment;
            boolean showDivider = true;
            // v2 is true for every row except the last: with 3 dialogs, positions 0 and 1 get true
            // and position 2 gets false.
            if (position + 1 >= fragment.dialogs.size()) {
                showDivider = false;
            }
            cell.v2 = showDivider;
            cell.w2 = false;
            cell.h0(dialog, 0, 0);
            cell.E();
        }
    }

    @Override
    public final d1_2 x(ViewGroup viewGroup, int viewType) {
        t2_2 cell = new t2_2(null, this.context, false, HiddenChatsFragment.getAccount(this.fragment), null);
        cell.setLayoutParams(new o0_2(-1, -2));
        return new ii0(cell);
    }
}
