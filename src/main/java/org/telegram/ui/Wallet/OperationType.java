/*
 * Builds a vertical transaction row: a 16 dp title line over a 14 dp grey comment line.
 * setTransaction starts the title from TextProcessor.describe, then looks up the peer's address in
 * the MutationInfo results that MutationInfo.load fills. If that owner's user is known to the
 * account's MessagesController, the title becomes the signed amount and that user's name instead.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A row of the wallet's transaction list: the signed amount and the peer (the user known to own
 * its address, else its domain or address), under it the comment, if any.
 */
public class OperationType extends LinearLayout {
    public final int currentAccount;
    public final TextView titleView;
    public final TextView commentView;
    public TL_wallet.walletTransaction transaction;

    public OperationType(int currentAccount, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.currentAccount = currentAccount;
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        addView(titleView);
        commentView = new TextView(context);
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        commentView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourcesProvider));
        addView(commentView);
    }

    public void setTransaction(TL_wallet.walletTransaction transaction, MutationInfo info, boolean divider) {
        this.transaction = transaction;
        String text = TextProcessor.describe(transaction);
        // Null when no info or no peer is given; otherwise it is whatever owner load has stored
        // for the peer's address, if any.
        TL_wallet.walletUserAddress owner = info == null || transaction.peer == null ? null
                : (TL_wallet.walletUserAddress) info.results.get(transaction.peer.address);
        // A user_id of 0 means no user is linked to the address, so no lookup is made and the
        // described text stays.
        TLRPC.User user = owner == null || owner.user_id == 0 ? null : MessagesController.getInstance(currentAccount).getUser(owner.user_id);
        if (user != null) {
            // Incoming amounts get "+", outgoing ones get the minus sign U+2212, followed by two
            // spaces and the user's name.
            text = (transaction.incoming ? "+" : "\u2212") + SendAmountFragment.formatAmount(transaction.amount) + "  " + UserObject.getUserName(user);
        }
        titleView.setText(text);
        commentView.setText(transaction.comment);
        // TextUtils.isEmpty treats both null and "" as empty, so a row without a comment collapses
        // to its title alone.
        commentView.setVisibility(TextUtils.isEmpty(transaction.comment) ? GONE : VISIBLE);
    }
}
