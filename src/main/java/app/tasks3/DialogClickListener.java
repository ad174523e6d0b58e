/*
 * Turns a tap on a DialogsListLayout row into a pick: the sheet's adapter maps the position to a
 * peer, the callback gets it if one was given, and the sheet is dismissed.
 */
package app.tasks3;

import android.view.View;

import org.telegram.messenger.d10;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.RecyclerListView;

/** A tap on a peer row of a DialogsListLayout: the peer goes to the callback and the sheet closes. */
public final class DialogClickListener implements RecyclerListView.OnItemClickListener {
    public final DialogsListLayout sheet;
    public final d10 callback;
    public final ThemeResourceProvider resourceProvider;
    public final int account;

    public DialogClickListener(DialogsListLayout sheet, d10 callback, ThemeResourceProvider resourceProvider, int account) {
        this.sheet = sheet;
        this.callback = callback;
        this.resourceProvider = resourceProvider;
        this.account = account;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the title spacer, so peerAt gives null for it and for any position past
        // the list; such a tap is ignored and the sheet stays open.
        TLRPC.InputPeer peer = sheet.adapter.peerAt(position);
        if (peer == null) {
            return;
        }
        if (callback != null) {
            callback.a(peer);
        }
        sheet.dismiss();
    }
}
