/*
 * Keeps one controller per account slot, created on first use, and loads the account's connected
 * business bot from the server. reload sends getConnectedBots and applies the answer on the UI
 * thread, where bot is set from the first entry of the returned list.
 */
package app.business;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;

/** The business bots connected to one account, loaded from the server. */
public final class BusinessBotsController {
    private static final BusinessBotsController[] instances = new BusinessBotsController[org.telegram.messenger.UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    public TL_account.TL_connectedBot bot;
    public boolean loading;

    private BusinessBotsController(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * synchronized, so two threads asking for the same account at once get one instance. account
     * must be from 0 to MAX_ACCOUNT_COUNT - 1, or the array access throws.
     */
    public static synchronized BusinessBotsController getInstance(int account) {
        BusinessBotsController controller = instances[account];
        if (controller == null) {
            controller = instances[account] = new BusinessBotsController(account);
        }
        return controller;
    }

    /** Asks the server for the connected bots again; the account is told when they arrive. */
    public void reload() {
        // loading blocks a second request until the first answer arrives; it is cleared on the UI
        // thread before the answer is applied.
        if (loading) {
            return;
        }
        loading = true;
        ConnectionsManager.getInstance(currentAccount).sendRequest(new TL_account.getConnectedBots(), (TLObject response, TLRPC.TL_error error) ->
                org.telegram.messenger.AndroidUtilities.runOnUiThread(() -> {
                    loading = false;
                    // Only the first connected bot is kept. An empty list with no error clears
                    // bot, while a failed request leaves the last known bot in place.
                    if (response instanceof TL_account.TL_connectedBots && !((TL_account.TL_connectedBots) response).connected_bots.isEmpty()) {
                        bot = ((TL_account.TL_connectedBots) response).connected_bots.get(0);
                    } else if (error == null) {
                        bot = null;
                    }
                }));
    }
}
