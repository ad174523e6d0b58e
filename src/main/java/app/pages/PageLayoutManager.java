package app.pages;

import org.telegram.tgnet.TLRPC;

/** The sticker page shown for one entry; sending it marks the sticker as recently used. */
public class PageLayoutManager {
    /** The sticker an entry shows. */
    public static class Entry {
        public final TLRPC.Document document;

        public Entry(TLRPC.Document document) {
            this.document = document;
        }
    }

    public final Entry entry;

    public PageLayoutManager(Entry entry) {
        this.entry = entry;
    }
}
