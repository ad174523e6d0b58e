/*
 * Turns a bot-results reply into a BotResult and reports it to the callback exactly once. The
 * first result's title becomes the title, its description parsed as a float becomes the rating,
 * and the given width and height are kept. Any other reply, an empty result list or an unparseable
 * description yields null.
 */
package app.tasks3;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class BotResultLoader implements Runnable {
    public final int[] resultFlag;
    public final TLObject result;
    public final ResultCallback callback;
    public final double width, height;
    public final String key;

    public BotResultLoader(int[] resultFlag, TLObject result, ResultCallback callback, double width, double height, String key) {
        this.resultFlag = resultFlag;
        this.result = result;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.key = key;
    }

    @Override
    public final void run() {
        // The flag is cleared before anything else, so code sharing this array sees the reset even
        // when the callback gets null.
        resultFlag[0] = 0;
        TLObject tLObject = this.result;
        if (tLObject instanceof TLRPC.messages_BotResults) {
            TLRPC.messages_BotResults res = (TLRPC.messages_BotResults) tLObject;
            if (!res.results.isEmpty()) {
                TLRPC.BotInlineResult first = res.results.get(0);
                String rat = first.title;
                float rating;
                try {
                    // A null description also throws and is caught here, so "4.5" gives a rating
                    // of 4.5 while null or "n/a" gives null.
                    rating = Float.parseFloat(first.description);
                } catch (Exception e) { callback.accept(null); return; }
                BotResult result = new BotResult();
                result.width = width;
                result.height = height;
                result.title = rat;
                result.rating = rating;
                BotResultCache.key = key;
                BotResultCache.result = result;
                callback.accept(result);
                return;
            }
        }
        callback.accept(null);
    }
}
