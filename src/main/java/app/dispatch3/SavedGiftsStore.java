package app.dispatch3;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_stars;

/** The saved gifts of one peer as loaded; a gift's changes are applied to the loaded copy. */
public class SavedGiftsStore {
    public final long dialogId;
    public final ArrayList<TL_stars.SavedStarGift> gifts = new ArrayList<>();

    public SavedGiftsStore(long dialogId) {
        this.dialogId = dialogId;
    }

    /** Marks the loaded copy of the gift (same saved id) saved on the profile or not. */
    public void updateGift(TL_stars.SavedStarGift gift, boolean unsaved) {
        for (TL_stars.SavedStarGift loaded : gifts) {
            if (loaded == gift || loaded.saved_id == gift.saved_id && loaded.msg_id == gift.msg_id) {
                loaded.unsaved = unsaved;
            }
        }
    }
}
