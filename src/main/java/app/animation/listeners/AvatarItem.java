package app.animation.listeners;

import java.util.ArrayList;

import app.dispatch3.StarGiftSheet;

import org.telegram.messenger.w00;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.d31;

/** Fills a list's rows; kind 9: the gift picker's gifts, one grid cell each, the picked ones checked. */
public final class AvatarItem implements w00 {
    public final Object owner;
    public final int kind;

    public AvatarItem(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void a(Object first, Object second) {
        if (kind != 9) {
            return;
        }
        BottomSheetLayout sheet = (BottomSheetLayout) owner;
        ArrayList<d31> rows = (ArrayList<d31>) first;
        ArrayList<TL_stars.SavedStarGift> gifts = sheet.dataProvider.gifts;
        for (int i = 0; i < gifts.size(); i++) {
            TL_stars.SavedStarGift gift = gifts.get(i);
            d31 row = d31.f(i, StarGiftSheet.titleOf(gift.gift));
            row.G = gift;
            row.B = gift.saved_id;
            row.u = 1;
            row.e = sheet.pendingIds.contains(gift.saved_id);
            rows.add(row);
        }
    }
}
