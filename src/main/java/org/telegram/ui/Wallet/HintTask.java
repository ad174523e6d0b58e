package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/**
 * The wallet home's hint for the card's sticker editor, posted by TextProcessor.scheduleHint and
 * moved on while a sticker is dragged: it tells how stickers are placed, once it is due.
 */
public final class HintTask implements Runnable {
    public final TextProcessor fragment;

    public HintTask(TextProcessor fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pendingDelay = 0;
        if (fragment.getParentActivity() != null) {
            BulletinFactory.of(fragment).createSimpleBulletin(LocaleController.getString(R.string.WalletCardStickersHint)).show();
        }
    }
}
