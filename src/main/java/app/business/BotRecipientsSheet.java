/*
 * Holds the account, the bot user and its connection record for the sheet. The constructor stores
 * them only after the parent sheet has been built.
 */
package app.business;

import android.content.Context;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BottomSheet;

/** The sheet that picks which chats a connected business bot may reach. */
public class BotRecipientsSheet extends BottomSheet {
    public final int currentAccount;
    public final TLRPC.User bot;
    public final TL_account.TL_connectedBot connectedBot;

    public BotRecipientsSheet(Context context, int currentAccount, TLRPC.User bot, TL_account.TL_connectedBot connectedBot) {
        super(context, false, null);
        this.currentAccount = currentAccount;
        this.bot = bot;
        this.connectedBot = connectedBot;
    }
}
