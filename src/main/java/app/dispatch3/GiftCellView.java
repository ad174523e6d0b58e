/*
 * A frame holding one text view; setGift stores the gift and sets that view's text from
 * StarGiftSheet.titleOf.
 */
package app.dispatch3;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.tgnet.tl.TL_stars;

/** A cell showing one gift: its title. */
public class GiftCellView extends FrameLayout {
    public final TextView titleView;
    public TL_stars.StarGift gift;

    public GiftCellView(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView);
    }

    /**
     * animated is not used; the title changes at once.
     */
    public void setGift(TL_stars.StarGift gift, boolean animated) {
        this.gift = gift;
        titleView.setText(StarGiftSheet.titleOf(gift));
    }
}
