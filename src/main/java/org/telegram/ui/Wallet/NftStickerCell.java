package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.BackupImageView;

/**
 * One NFT in the list under the card's sticker editor: its image, shown faded while the sticker is
 * on the card (setState), and pressed in by its content's scale.
 */
public class NftStickerCell extends FrameLayout {
    public final TL_wallet.nftItem item;
    public final BackupImageView imageView;
    /** The scale that the cell's content rests at. */
    public float baseScale = 1f;
    public int state;

    public NftStickerCell(Context context, TL_wallet.nftItem item) {
        super(context);
        this.item = item;
        imageView = new BackupImageView(context);
        int inset = AndroidUtilities.dp(10);
        LayoutParams params = new LayoutParams(-1, -1, Gravity.CENTER);
        params.setMargins(inset, inset, inset, inset);
        addView(imageView, params);
        imageView.setImage(NftItemView.getImageLocation(item, true), null, null, item);
    }

    public void setContentScale(float scale) {
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    /** Takes the content to scale over duration ms, then runs done (may be null). */
    public void animateScale(float scale, long duration, Runnable done) {
        imageView.animate().scaleX(scale * baseScale).scaleY(scale * baseScale).setDuration(duration).withEndAction(done).start();
    }

    /** The cell's style and how far the sticker is on the card, 0 to 1 (faded at 1). */
    public void setState(int state, boolean animated, float placed) {
        this.state = state;
        float alpha = 1f - 0.6f * placed;
        if (animated) {
            imageView.animate().alpha(alpha).setDuration(200).start();
        } else {
            imageView.setAlpha(alpha);
        }
    }

    /** Back at rest: full scale, no turn. */
    public void resetContent() {
        imageView.animate().cancel();
        setContentScale(baseScale);
        imageView.setRotation(0f);
    }
}
