package org.telegram.ui.Wallet;

import android.graphics.Color;

import org.telegram.tgnet.tl.TL_stars;

/** How a gift's backdrop styles the wallet card: its colours as floats for the card's style array. */
public final class StickerStyle {
    private StickerStyle() {
    }

    /** The backdrop's centre colour as r, g, b in 0..1; the card's own dark blue without one. */
    public static float[] colorsOf(TL_stars.starGiftAttributeBackdrop backdrop) {
        int color = backdrop == null ? 0xff1f2c44 : backdrop.center_color;
        return new float[]{Color.red(color) / 255F, Color.green(color) / 255F, Color.blue(color) / 255F};
    }

    /**
     * Puts the backdrop's edge colour (r, g, b, 0..1) into style, slot 0 at
     * index 10 and slot 1 at 14, after the 10 values that WalletCardStickersView.applyStyle sets;
     * the fourth value of a slot is 1 with a backdrop, else 0.
     */
    public static void putPattern(float[] style, int slot, TL_stars.starGiftAttributeBackdrop backdrop) {
        int at = 10 + slot * 4;
        if (backdrop == null) {
            style[at] = style[at + 1] = style[at + 2] = style[at + 3] = 0F;
            return;
        }
        int color = backdrop.edge_color;
        style[at] = Color.red(color) / 255F;
        style[at + 1] = Color.green(color) / 255F;
        style[at + 2] = Color.blue(color) / 255F;
        style[at + 3] = 1F;
    }
}
