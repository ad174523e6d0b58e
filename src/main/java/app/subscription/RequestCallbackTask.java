package app.subscription;

import app.search.HashtagSearchHelper;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The reply to a hashtag post search (kind 1): on the UI thread the request is marked done and,
 * when the search is still the current one, its posts are kept as the cached result.
 */
public final class RequestCallbackTask implements RequestDelegate {
    public final HashtagSearchHelper helper;
    public final int searchId;
    public final String hashtag;
    public final int kind;

    public RequestCallbackTask(HashtagSearchHelper helper, int searchId, String hashtag, int kind) {
        this.helper = helper;
        this.searchId = searchId;
        this.hashtag = hashtag;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (searchId != helper.searchId) {
                return;
            }
            helper.requestId = -1;
            if (error == null) {
                helper.cachedResult = response;
            }
        });
    }
}
