package previews;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.Wallet.ResultCallback4;

/**
 * The link previews of one account, by text: each is asked for once (account.getWebPagePreview);
 * who asks while it loads waits for the same answer (ResultCallback4 kind 5 caches it and runs the
 * waiters with the webpage, or null, and the error).
 */
public final class WebPagePreviewCache {
    public final int account;
    /** Text -> its webpage (TLRPC.WebPage), or null when it has none. */
    public final HashMap<String, Object> cache = new HashMap<>();
    /** Text -> the callbacks waiting for its answer. */
    public final HashMap<String, ArrayList<SendCallback>> pending = new HashMap<>();

    public WebPagePreviewCache(int account) {
        this.account = account;
    }

    /** Hands the webpage of text to callback: at once when known, else once the server answers. */
    public void load(String text, SendCallback callback) {
        if (cache.containsKey(text)) {
            callback.onResult(cache.get(text), null);
            return;
        }
        ArrayList<SendCallback> waiters = pending.get(text);
        if (waiters != null) {
            waiters.add(callback);
            return;
        }
        waiters = new ArrayList<>();
        waiters.add(callback);
        pending.put(text, waiters);
        TL_account.getWebPagePreview request = new TL_account.getWebPagePreview();
        request.message = text;
        ResultCallback4 done = new ResultCallback4(5, this, text);
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> done.onResult(response, error)));
    }
}
