package org.telegram.ui;

import org.telegram.ui.Components.FragmentView;

/**
 * The search over a list of chats (the community host's main page): a query narrows the list's
 * rows, which its fill callback builds from the query; the results sit below the top offset.
 */
public class SearchController {
    public final FragmentView listView;
    public String query;
    public long dialogId;
    public long communityId;
    public int topOffset;
    public int bottomOffset;

    public SearchController(FragmentView listView) {
        this.listView = listView;
    }

    /** Keeps the results between the top and bottom offsets (the bars over the list). */
    public void setTopOffset(int top, int bottom, boolean animated) {
        topOffset = top;
        bottomOffset = bottom;
        listView.setPadding(listView.getPaddingLeft(), top, listView.getPaddingRight(), listView.getPaddingBottom());
    }

    /**
     * Runs the query in the dialog or the community (with the date range, filter and global flag a
     * message search takes; a chat list has none of them): the list is built again for it, and
     * scrolled to its top when the query is a new one.
     */
    public void search(long dialogId, long communityId, long minDate, long maxDate, Object filter, boolean global, String query, boolean firstQuery) {
        this.dialogId = dialogId;
        this.communityId = communityId;
        this.query = query;
        listView.updateRows(true);
        if (firstQuery) {
            listView.scrollTo(0);
        }
    }
}
