/*
 * For kind 6, gathers the sheet's gifts whose saved_id is in pendingIds and hands them to the
 * callback. It then closes the sheet.
 */
package clicks;

import android.view.View;

import java.util.ArrayList;

import app.animation.listeners.BottomSheetLayout;
import app.animation.listeners.TaggedCallback;

import org.telegram.tgnet.tl.TL_stars;

/** A button's click listener; kind 6: the gift picker's button hands the picked gifts on and closes. */
public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object callback;

    public TaggedClickListener(int kind, Object owner, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Clicks on listeners of any other kind are ignored.
        if (kind != 6) {
            return;
        }
        BottomSheetLayout sheet = (BottomSheetLayout) owner;
        ArrayList<TL_stars.SavedStarGift> picked = new ArrayList<>();
        // The picked list follows the order of dataProvider.gifts, not the order in which gifts
        // were selected.
        for (TL_stars.SavedStarGift gift : sheet.dataProvider.gifts) {
            if (sheet.pendingIds.contains(gift.saved_id)) {
                picked.add(gift);
            }
        }
        // With nothing picked, the sheet stays open and the callback is not called.
        if (picked.isEmpty()) {
            return;
        }
        // A null callback still lets the sheet close.
        if (callback != null) {
            ((TaggedCallback) callback).a(picked);
        }
        sheet.dismiss();
    }
}
