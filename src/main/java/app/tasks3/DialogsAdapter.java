/*
 * Feeds a DialogsListLayout's list from the sheet's dialogs, shifted by one because position 0 is
 * a blank spacer. peerAt maps positions back to peers, and the click listener uses it too. Each
 * row binds the peer's name, looked up in MessagesController for the sheet's account, and is
 * coloured blue when it matches the sheet's inputPeer.
 */
package app.tasks3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

/**
 * The rows of a DialogsListLayout: a spacer as tall as the title (position 0), then one row per
 * peer of its list, showing the peer's name; the peer picked before is marked.
 */
public final class DialogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DialogsListLayout sheet;

    public DialogsAdapter(DialogsListLayout sheet) {
        this.sheet = sheet;
    }

    /** The list changed. */
    public void f() {
        notifyDataSetChanged();
    }

    /** The peer at an adapter position, or null for the spacer. */
    public TLRPC.InputPeer peerAt(int position) {
        // Adapter positions are one past list indices: with 3 dialogs, positions 1..3 give indices
        // 0..2, while position 0 or 4 gives null.
        int index = position - 1;
        return sheet.dialogs != null && index >= 0 && index < sheet.dialogs.size() ? (TLRPC.InputPeer) sheet.dialogs.get(index) : null;
    }

    /** The name of a peer: the account's own for self, else the user's or the chat's. */
    public static String nameOf(int account, TLRPC.InputPeer peer) {
        MessagesController controller = MessagesController.getInstance(account);
        if (peer instanceof TLRPC.TL_inputPeerSelf) {
            return UserObject.getUserName(controller.getUser(controller.getUserConfig().getClientUserId()));
        }
        if (peer.user_id != 0) {
            return UserObject.getUserName(controller.getUser(peer.user_id));
        }
        // A peer with neither a user id nor a channel id is read as a basic group by chat_id; a
        // chat not found in the controller gives an empty name.
        TLRPC.Chat chat = controller.getChat(peer.channel_id != 0 ? peer.channel_id : peer.chat_id);
        return chat != null ? chat.title : "";
    }

    @Override
    public int getItemCount() {
        // The spacer always counts, so a null or empty dialogs list still has one row.
        return 1 + (sheet.dialogs != null ? sheet.dialogs.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(64.0f)));
        } else {
            TextView text = new TextView(parent.getContext());
            text.setTextSize(1, 16.0f);
            text.setSingleLine(true);
            text.setPadding(AndroidUtilities.dp(22.0f), 0, AndroidUtilities.dp(22.0f), 0);
            text.setGravity(android.view.Gravity.CENTER_VERTICAL);
            text.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(56.0f)));
            view = text;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TLRPC.InputPeer peer = peerAt(position);
        if (peer == null) {
            return;
        }
        TextView text = (TextView) holder.itemView;
        text.setText(nameOf(sheet.currentAccount, peer));
        // Matches by value, not by reference: same peer class and the same user, chat and channel
        // ids; with no inputPeer, no row is marked.
        boolean picked = sheet.inputPeer != null && sheet.inputPeer.getClass() == peer.getClass()
                && sheet.inputPeer.user_id == peer.user_id && sheet.inputPeer.chat_id == peer.chat_id
                && sheet.inputPeer.channel_id == peer.channel_id;
        text.setTextColor(Theme.getColor(picked ? Theme.key_windowBackgroundWhiteBlueText4 : Theme.key_windowBackgroundWhiteBlackText));
    }
}
