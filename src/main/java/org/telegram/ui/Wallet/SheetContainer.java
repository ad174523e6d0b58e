package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;

/** The wallet sheet's content: its pager, and its footer at the bottom once it has one. */
public class SheetContainer extends FrameLayout {
    public final WalletSheet sheet;

    public SheetContainer(WalletSheet sheet, Context context) {
        super(context);
        this.sheet = sheet;
    }
}
