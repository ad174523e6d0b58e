package app.animation.listeners;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;

/** A sheet that sends a gift to a peer once it is paid for; a is its account. */
public class GiftSheetHost extends v2_2 {
    public final int a;

    public GiftSheetHost(Context context, int account, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
        this.a = account;
        this.currentAccount = account;
    }
}
