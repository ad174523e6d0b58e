package app.animation.listeners;

import java.util.HashMap;

import app.dispatch3.GiftCollections;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.r31;

/**
 * A profile's gift collections page: the collections, the list that shows them and its header;
 * cache keeps each peer's collections by dialog id.
 */
public class CollectionHost {
    public static final HashMap<Long, GiftCollections> cache = new HashMap<>();

    public final BaseFragment fragment;
    public final GiftCollections collections;
    public r31 listAdapter;
    public android.view.View headerView;

    public CollectionHost(BaseFragment fragment, GiftCollections collections) {
        this.fragment = fragment;
        this.collections = collections;
        cache.put(collections.dialogId, collections);
    }

    /** Fills the list's rows again. */
    public void refreshList(boolean animated) {
        if (listAdapter != null) {
            listAdapter.O(animated);
        }
    }

    /** Redraws the header (its counts). */
    public void refreshHeader() {
        if (headerView != null) {
            headerView.invalidate();
        }
    }
}
