package app.dispatch3;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/** The account sent its own gift (document, its sticker) into its wallet: a bulletin tells it. */
public final class SelfDepositCallback implements Runnable {
    public final int account;
    public final long selfId;
    public final TLRPC.Document document;

    public SelfDepositCallback(int account, long selfId, TLRPC.Document document) {
        this.account = account;
        this.selfId = selfId;
        this.document = document;
    }

    @Override
    public void run() {
        BulletinFactory.global().createSimpleBulletin(LocaleController.getString(R.string.GiftDeposited)).show();
    }
}
