/*
 * Carries a deferred action whose arguments sit in generic fields; the constructor used fixes what
 * each field holds, and run casts them back by kind. The share constructor takes its kind from the
 * caller, while the store constructor always sets kind 7. run tests only for 7, so every other
 * kind takes the share path.
 */
package app.animation.listeners;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.cp0;
import org.telegram.ui.StoreFragment;

/**
 * Kind 0: the share item of a gift collection's menu: the collection's title with the link of the
 * profile it is on goes to the system share sheet. Kind 7: a store query's products go to the store
 * screen on the main thread.
 */
public final class BoundAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int account;
    public final String text;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final String extra;

    public BoundAction(cp0 page, int account, String username, TL_stars.TL_starGiftCollection collection, Context context, ThemeResourceProvider resourcesProvider, BaseFragment fragment, int kind) {
        this.kind = kind;
        this.target = page;
        this.account = account;
        this.text = username;
        this.first = collection;
        this.second = context;
        this.third = resourcesProvider;
        this.fourth = fragment;
        this.extra = null;
    }

    public BoundAction(StoreFragment fragment, String source, c5.h result, List products, String productType, String purpose, int account) {
        this.kind = 7;
        this.target = fragment;
        this.account = account;
        this.text = source;
        this.first = result;
        this.second = products;
        this.third = productType;
        this.fourth = null;
        this.extra = purpose;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((StoreFragment) target).onProductsLoaded(text, (c5.h) first, (List) second, (String) third, extra);
            return;
        }
        TL_stars.TL_starGiftCollection collection = (TL_stars.TL_starGiftCollection) first;
        Context context = (Context) second;
        String link = "https://" + MessagesController.getInstance(account).shareHost + "/" + text;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null collection or a null title sends only the link; otherwise the title comes first,
        // then a newline, then the link.
        intent.putExtra(Intent.EXTRA_TEXT, collection == null || collection.title == null ? link : collection.title + "\n" + link);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the stored context is not an
        // activity.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
