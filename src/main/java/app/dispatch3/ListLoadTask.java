package app.dispatch3;

import java.util.Collections;
import java.util.List;

import app.websocket.JsonScanner;
import c5.h;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ListLoadCallback;

/**
 * Hands a product query's answer to its screen on the main thread, unless the screen has gone: the
 * products on success, an empty list otherwise. kind only tells the callers apart.
 */
public final class ListLoadTask implements Runnable {
    public final h result;
    public final BaseFragment fragment;
    public final List products;
    public final int account;
    public final JsonScanner items;
    public final ListLoadCallback callback;
    public final int kind;

    public ListLoadTask(h result, BaseFragment fragment, List products, int account, JsonScanner items, ListLoadCallback callback, int kind) {
        this.result = result;
        this.fragment = fragment;
        this.products = products;
        this.account = account;
        this.items = items;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getParentActivity() == null || callback == null) {
            return;
        }
        callback.onProductsLoaded(result != null && result.a == h.OK && products != null ? products : Collections.emptyList());
    }
}
