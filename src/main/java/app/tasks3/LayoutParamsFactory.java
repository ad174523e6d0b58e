package app.tasks3;

import java.util.ArrayList;

import org.telegram.ui.Components.r31;

/** A paged list of found messages: the pages loaded so far and the state of the next one. */
public final class LayoutParamsFactory {
    public final int account;
    public final ArrayList items = new ArrayList();
    public final ArrayList extraItems = new ArrayList();
    public boolean loadingMore;
    public boolean refreshing;
    public boolean pendingReload;
    public boolean hasMore;
    public int nextRate;
    public r31 adapter;

    public LayoutParamsFactory(int account) {
        this.account = account;
    }
}
