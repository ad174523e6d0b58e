package org.telegram.ui.Wallet;

import java.util.ArrayList;

import org.telegram.messenger.w00;
import org.telegram.ui.Components.d31;

/** Fills a wallet sheet's list; kind 5: a WalletSheet2 shows its one content view as the only row. */
public final class SheetCallback implements w00 {
    public final Object sheet;
    public final int kind;

    public SheetCallback(Object sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void a(Object items, Object adapter) {
        if (kind == 5) {
            WalletSheet2 walletSheet = (WalletSheet2) sheet;
            if (walletSheet.containerView != null) {
                ((ArrayList<d31>) items).add(d31.l(1, walletSheet.containerView));
            }
        }
    }
}
