package org.telegram.utils.twidget;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.WidgetView;

/**
 * One bot widget in a message of a chat, by account, peer and message (key "tg-widget:..."): its
 * source (compressed, decodedData), its chat and public data, the view context that shows it, how
 * many cells show it now, and its load and query state.
 */
public class ScrollableList {
    public final int accountId;
    public final long peerId;
    public final int messageId;
    public final String key;
    public TLRPC.TL_messageMediaWidget media;
    /** The widget's source as sent (gzip or zlib) and once decoded. */
    public byte[] compressed;
    public String decodedData;
    public String chatData;
    public String publicData;
    public long publicDataHash;
    /** The bot topic that live updates come from; 0 for none. */
    public long topicId;
    public String chatType;
    public boolean copy;
    public boolean canQuery;
    public boolean backgroundQuery;
    public boolean preview;
    public ContextInfo contextInfo;
    /** The cell the widget is drawn in, and the width (dp) its frame asked for; 0 for none. */
    public WidgetView anchorView;
    public int anchorWidth;
    public int width;
    public int activeCount;
    public long lastAccess;
    public boolean attached;
    public boolean deferred;
    public boolean stale;
    public int retryCount;
    public int attempt;
    /** Ends a load that took too long: the widget stops counting as loading. */
    public final Runnable timeoutTask = () -> WidgetManager.removeLoading(this);

    public ScrollableList(int accountId, long peerId, int messageId, String key) {
        this.accountId = accountId;
        this.peerId = peerId;
        this.messageId = messageId;
        this.key = key;
    }

    /** The key of the widget's sizes and saved state: "account/peer/message". */
    public String cacheKey() {
        return WidgetManager.buildKey(accountId, messageId, peerId);
    }
}
