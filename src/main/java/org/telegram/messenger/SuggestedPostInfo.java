package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** A suggested post's terms as the chat screen holds them: the price in Stars and the publishing date. */
public class SuggestedPostInfo {
    public long price;
    public int scheduleDate;

    public TLRPC.SuggestedPost toSuggestedPost() {
        TLRPC.SuggestedPost post = new TLRPC.SuggestedPost();
        post.price = price;
        post.schedule_date = scheduleDate;
        return post;
    }
}
