package app.dispatch3;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.tl.TL_stars;
import org.zenlygram.android.R;

/**
 * A gift sheet's answer to the pin-replace question (kind 0): the picked gift is unpinned and the
 * sheet's gift pinned in its place.
 */
public final class EditorFragment implements Utilities.Callback<TL_stars.SavedStarGift> {
    public final StarGiftSheet sheet;
    public final int kind;

    public EditorFragment(StarGiftSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    /** The gifts pinned in the list the sheet was opened from. */
    public ArrayList<TL_stars.SavedStarGift> pinnedGifts() {
        ArrayList<TL_stars.SavedStarGift> pinned = new ArrayList<>();
        for (TL_stars.SavedStarGift gift : ((GiftList) sheet.gifts).gifts) {
            if (gift.pinned_to_top) {
                pinned.add(gift);
            }
        }
        return pinned;
    }

    @Override
    public void run(TL_stars.SavedStarGift replaced) {
        GiftList list = (GiftList) sheet.gifts;
        list.tryTogglePin(replaced, false, false);
        list.tryTogglePin(sheet.savedGift, true, true);
        sheet.refreshList(true);
        sheet.getToaster().showIcon(R.raw.ic_pin, LocaleController.getString(2131750075, null), LocaleController.getString(2131750076, null)).show();
    }
}
