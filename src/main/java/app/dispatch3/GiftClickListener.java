package app.dispatch3;

import android.view.View;

import org.telegram.tgnet.tl.TL_stars;

/** In selection mode, the button that takes the gift at index (kind 0): the sheet shows that gift. */
public final class GiftClickListener implements View.OnClickListener {
    public final StarGiftSheet sheet;
    public final int index;
    public final int kind;

    public GiftClickListener(StarGiftSheet sheet, int index, int kind) {
        this.sheet = sheet;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0 || sheet.gifts == null || index < 0 || index >= sheet.gifts.size()) {
            return;
        }
        Object gift = sheet.gifts.get(index);
        if (gift instanceof TL_stars.SavedStarGift) {
            sheet.isSelectionMode = false;
            sheet.openSavedGift((TL_stars.SavedStarGift) gift, sheet.gifts);
        }
    }
}
