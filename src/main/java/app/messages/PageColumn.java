package app.messages;

/** One column of a paged message view: its mode (1 a live list), pager and list. */
public class PageColumn {
    public final int mode;
    public final MessagePager pager;
    public MessageIdGenerator generator;

    public PageColumn(int mode, MessagePager pager) {
        this.mode = mode;
        this.pager = pager;
    }
}
