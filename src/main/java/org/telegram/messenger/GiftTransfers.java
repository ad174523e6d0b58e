package org.telegram.messenger;

import android.widget.Toast;

import java.util.HashMap;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_stars;

/**
 * One per account: hands unique gifts to other chats. While a transfer runs, pendingTransfers
 * holds the chat it goes to under the gift's slug.
 */
public class GiftTransfers {
    private static final GiftTransfers[] instances = new GiftTransfers[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    public final HashMap<String, Long> pendingTransfers = new HashMap<>();

    public GiftTransfers(int account) {
        currentAccount = account;
    }

    public static GiftTransfers getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new GiftTransfers(account);
            }
            return instances[account];
        }
    }

    /**
     * Sends the gift to dialogId. onDone (may be null) runs on the UI thread when the answer comes;
     * with notify, a failure is shown to the user.
     */
    public void transfer(long dialogId, TL_stars.InputSavedStarGift gift, Runnable onDone, boolean notify) {
        String slug = gift instanceof TL_stars.TL_inputSavedStarGiftSlug ? ((TL_stars.TL_inputSavedStarGiftSlug) gift).slug : null;
        if (slug != null) {
            pendingTransfers.put(slug, dialogId);
        }
        TL_stars.transferStarGift req = new TL_stars.transferStarGift();
        req.stargift = gift;
        req.to_id = MessagesController.getInstance(currentAccount).getInputPeer(dialogId);
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (slug != null) {
                pendingTransfers.remove(slug);
            }
            if (error != null && notify) {
                Toast.makeText(ApplicationLoader.applicationContext, error.text, Toast.LENGTH_SHORT).show();
            }
            if (onDone != null) {
                onDone.run();
            }
        }));
    }
}
