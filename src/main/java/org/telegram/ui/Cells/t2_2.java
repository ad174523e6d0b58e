package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.DialogsActivity;

/**
 * The short name of {@link DialogCell} as the chat lists make it. Short names: v2 the divider
 * below the row, w2 the divider across the full width, h0 binds a dialog, E redraws the row, l0
 * rebinds after an update.
 */
public class t2_2 extends DialogCell {
    public final DialogsActivity parentFragment;
    public final int currentAccount;
    public final ThemeResourceProvider resourcesProvider;
    public boolean v2;
    public boolean w2;
    public TLRPC.Dialog dialog;
    /** The row is used outside the chat list: a plain row of a peer, with no list extras. */
    public boolean R0;
    /** No dialog is loaded for the row's peer; it shows its custom line and the peer alone. */
    public boolean S0;
    /** The account is in the row's chat (or has the row's user as a contact); other rows are dimmed. */
    public boolean T0;
    /** The date the row shows (seconds), 0 for none. */
    public int date;

    public t2_2(DialogsActivity fragment, Context context, boolean needCheck, int account, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.parentFragment = fragment;
        this.currentAccount = account;
        this.resourcesProvider = resourcesProvider;
        this.selectable = needCheck;
    }

    /** The row's line: the name of the dialog's user or chat. */
    public android.widget.TextView nameTextView;

    /** Binds the row to a dialog (with its message id and date, 0 when the dialog's own), showing its name. */
    public void h0(TLRPC.Dialog dialog, int messageId, int date) {
        this.dialog = dialog;
        this.dialogId = dialog == null ? 0 : dialog.id;
        showPeer();
    }

    /** Shows the name of the row's user or chat, with the custom line under it when one is set. */
    private void showPeer() {
        if (nameTextView == null) {
            nameTextView = new android.widget.TextView(getContext());
            nameTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16);
            nameTextView.setTextColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
            int padding = org.telegram.messenger.AndroidUtilities.dp(16);
            nameTextView.setPadding(padding, padding, padding, padding);
            addView(nameTextView);
        }
        org.telegram.tgnet.TLObject peer = org.telegram.messenger.MessagesController.getInstance(currentAccount).getUserOrChat(dialogId);
        nameTextView.setText(peer instanceof TLRPC.User ? org.telegram.messenger.UserObject.getUserName((TLRPC.User) peer)
                : peer instanceof TLRPC.Chat ? ((TLRPC.Chat) peer).title : "");
        if (customMessage != null) {
            nameTextView.append("\n" + customMessage);
        }
    }

    /** Binds the row to a peer by dialog id, with no dialog: the message (may be null) and date to show. */
    public void f0(long dialogId, Object message, int date, boolean useMe, boolean animated) {
        this.dialog = null;
        this.dialogId = dialogId;
        this.date = date;
        setAlpha(T0 ? 1f : 0.6f);
        showPeer();
        E();
    }

    public void E() {
        requestLayout();
        invalidate();
    }

    /**
     * An update (mask) of the account's dialogs arrived: the row rebinds when its dialog was
     * replaced, and says so.
     */
    public boolean l0(int mask, boolean animated) {
        TLRPC.Dialog current = org.telegram.messenger.MessagesController.getInstance(currentAccount).Q0(dialogId);
        if (current == null || current == dialog) {
            return false;
        }
        h0(current, 0, 0);
        E();
        return true;
    }
}
