package org.telegram.ui.Wallet;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;

import org.telegram.messenger.ImageReceiver;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * One NFT of the card's sticker editor (WalletCardStickersView), keyed by its address: where it is
 * and how it moves (springs), what state it is in (0 in the list, 1 dropping onto the card, 2
 * placed, 3 dragged, 4 flying back to its cell, 5 going into the trash), its images, and the
 * flight it takes out of the card.
 */
public final class StickerItem {
    public final String address;
    public TL_wallet.nftItem nft;
    public int state;
    /** The style the cell shows it in (NftStickerCell.setState). */
    public int cellState;
    /** Placed in the compact size. */
    public boolean compact;
    /** When it was placed, among the card's stickers; 0 while not on the card. */
    public long placeOrder;
    /** Draws above items with a lower number. */
    public long drawOrder;
    /** Its images have loaded (the bitmaps below are set). */
    public boolean loaded;

    public final Spring posX = new Spring(0f, 500f, 1f);
    public final Spring posY = new Spring(0f, 500f, 1f);
    public final Spring size = new Spring(1f, 300f, 0.5f);
    public final Spring scale = new Spring(1f, 900f, 1f);
    public final Spring rotation = new Spring(0f, 900f, 0.95f);
    public final Spring lift = new Spring(0f, 150f, 0.9f);
    public final Spring tilt = new Spring(0f, 300f, 0.8f);
    public final Spring pinchDamp = new Spring(0f, 700f, 1f);
    public final Spring reveal = new Spring(0f, 420f, 0.8f);
    public final Spring pulse = new Spring(0f, 300f, 0.5f);
    public final Spring offsetX = new Spring(0f, 300f, 0.6f);
    public final Spring offsetY = new Spring(0f, 300f, 0.6f);

    /** How the card's overlay (WalletStickerOverlay) shows it: kind 1 on the card (unless hidden), 2 selected. */
    public int kind;
    public boolean hidden;
    public final Spring liftAnim = new Spring(0f, 150f, 0.9f);
    public final Spring pressAnim = new Spring(0f, 170f, 0.42f);
    public final Spring depth = new Spring(0f, 150f, 0.9f);
    public final Spring opacity = new Spring(1f, 260f, 1f);
    public final Spring shadowAnim = new Spring(0f, 260f, 1f);
    public final Spring visibility = new Spring(1f, 260f, 1f);
    public final Spring sizeAnim = new Spring(1f, 300f, 0.5f);
    public final Spring stretchAnim = new Spring(1f, 300f, 0.5f);
    public final Spring shakeX = new Spring(0f, 700f, 0.3f);
    public final Spring shakeY = new Spring(0f, 700f, 0.3f);
    /** How far the sticker's bitmap is bent toward each side as it is dragged. */
    public float warpX;
    public float warpY;

    /** The direction it was last dragged in (unit vector), which way a peel bends. */
    public float dirX;
    public float dirY = 1f;
    /** Dropping onto the card: thrown rather than placed, still in the air, and how the landing went. */
    public boolean thrown;
    public boolean flying;
    public boolean landed;
    public boolean impacted;
    public boolean bounced;
    /** A fling that sends it off: started, and its settle done. */
    public boolean flicked;
    public boolean flickDone;

    /** The flight back to its cell: from where, at what size and angle, for how long, and how far along. */
    public float exitX;
    public float exitY;
    public float exitSize;
    public float exitRotation;
    public float exitDuration;
    public float exitCellScale;
    public float exitProgress;

    public final ImageReceiver stickerImage;
    public final ImageReceiver patternImage;
    /** The gift's backdrop: its colours and the pattern drawn behind a selected sticker. */
    public TL_stars.starGiftAttributeBackdrop backdrop;
    /** The sticker as loaded, its shadow, and what shows until it loads. */
    public Bitmap sourceBitmap;
    public Bitmap shadowBitmap;
    public Bitmap placeholder;
    /** The outline of its opaque pixels, built once from sourceBitmap. */
    public Path outline;

    public StickerItem(View parent, TL_wallet.nftItem nft) {
        this.nft = nft;
        this.address = nft.address;
        stickerImage = new ImageReceiver(parent);
        patternImage = new ImageReceiver(parent);
    }

    /** On the card: dropping onto it or placed. */
    public boolean isPlaced() {
        return state == 1 || state == 2;
    }

    /** What to draw: the loaded sticker, else its placeholder. */
    public Bitmap getBitmap() {
        Bitmap bitmap = stickerImage.getBitmap();
        if (bitmap == null) {
            bitmap = sourceBitmap;
        }
        return bitmap != null ? bitmap : placeholder;
    }
}
