package premium;

import java.util.ArrayList;

import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.TLRPC;

/**
 * Hands the gift-code options of a chat, priced in the store's currency, to the waiting callback
 * on the main thread. kind only tells the callers apart.
 */
public final class PricedOptionsTask implements Runnable {
    public final TLRPC.Chat chat;
    public final int account;
    public final ArrayList<TLRPC.TL_premiumGiftCodeOption> options;
    public final BooleanCallback callback;
    public final int kind;

    public PricedOptionsTask(TLRPC.Chat chat, int account, ArrayList<TLRPC.TL_premiumGiftCodeOption> options, BooleanCallback callback, int kind) {
        this.chat = chat;
        this.account = account;
        this.options = options;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(options);
        }
    }
}
