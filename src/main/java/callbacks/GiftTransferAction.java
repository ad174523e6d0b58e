package callbacks;

import app.dispatch3.StarGiftSheet;
import giftinput.GiftSlugInput;
import org.telegram.messenger.GiftTransfers;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatOpener;

/** Kind 2: the user chose to transfer the gift to dialogId after all; it is sent and that chat opened from screen. */
public class GiftTransferAction implements Runnable {
    public final StarGiftSheet sheet;
    public final long dialogId;
    public final TL_stars.StarGift gift;
    public final BaseFragment screen;
    public final int kind;

    public GiftTransferAction(StarGiftSheet sheet, long dialogId, TL_stars.StarGift gift, BaseFragment screen, int kind) {
        this.sheet = sheet;
        this.dialogId = dialogId;
        this.gift = gift;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        GiftTransfers.getInstance(sheet.currentAccount).transfer(dialogId, new GiftSlugInput(null, gift.slug), null, true);
        if (screen != null) {
            screen.presentFragment(ChatOpener.create(dialogId), true);
        }
    }
}
