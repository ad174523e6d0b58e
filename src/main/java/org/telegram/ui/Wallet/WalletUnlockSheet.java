package org.telegram.ui.Wallet;

import android.content.Context;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The sheet that asks to unlock the wallet; its close button dismisses it (ActionClickListener kind 2). */
public class WalletUnlockSheet extends BottomSheet {
    public WalletUnlockSheet(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, false, resourcesProvider);
    }
}
