package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;

/** A page of a wallet sheet's pager, holding the page's content. */
public class WalletPageView extends FrameLayout {
    public WalletPageView(Context context) {
        super(context);
    }
}
