/*
 * A frame view that holds the saved gift its cell shows; getSavedGift returns the field, which
 * stays null until it is set.
 */
package app.animation.listeners;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.tgnet.tl.TL_stars;

/** A grid cell showing one saved gift. */
public class GiftItemView extends FrameLayout {
    public TL_stars.SavedStarGift savedGift;

    public GiftItemView(Context context) {
        super(context);
    }

    public TL_stars.SavedStarGift getSavedGift() {
        return savedGift;
    }
}
