/*
 * Robolectric tests for the wallet card's sticker editor. Each test opens the wallet screen
 * through LaunchActivity and builds a WalletCardStickersView over a new WalletCardView for a card
 * made in the test. The first test checks how the card's gifts become editor items and where the
 * editor's two layers sit on the card's front face. The second draws the back layer into a bitmap
 * and counts green pattern pixels. It checks that a newly picked style starts near the picked
 * point and then covers the card as selectProgress reaches 1.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletCardStickersTest {

    @After
    public void settle() throws InterruptedException {
        WalletTestUtil.settle();
    }

    /**
     * Builds an NFT item with the given address and an empty unique star gift. The tests then look
     * items up in editor.items by that same address.
     */
    private static TL_wallet.nftItem gift(String address) {
        TL_wallet.nftItem nft = new TL_wallet.nftItem();
        nft.address = address;
        nft.gift = new TL_stars.TL_starGiftUnique();
        return nft;
    }

    @Test
    public void previewTakesTheCardsStickersAndStyle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // The wallet extra leaves the home fragment on top of the stack, so the cast holds, and
        // the home supplies the activity the card view is built in.
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();

        TL_wallet.card card = new TL_wallet.card();
        card.bg_nft_item = gift("EQ-background");
        TL_wallet.cardSticker sticker = new TL_wallet.cardSticker();
        sticker.nft = gift("EQ-sticker");
        card.stickers.add(sticker);
        WalletCardView cardView = new WalletCardView(home.getParentActivity());
        // The card carries one background gift and one sticker gift, which is why two items are
        // expected below.
        WalletCardStickersView editor = new WalletCardStickersView(home, cardView, null, card);

        // Both gifts become stickers; the background gift styles the card, fully shown.
        assertEquals(2, editor.items.size());
        assertSame(editor.items.get("EQ-background"), editor.selectedItem);
        assertNotNull(cardView.stickerStyle);
        assertEquals(1F, cardView.stickerStyle[8], 0F);
        // The editor's layers sit on the card's face: the pattern behind, the stickers over it.
        assertTrue(cardView.getFrontFace().indexOfChild(editor.backView) == 0);
        assertTrue(cardView.getFrontFace().indexOfChild(editor.frontView) > 0);
        // Runs main-looper work that was posted during setup before the test returns.
        ShadowLooper.shadowMainLooper().idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backLayerSpreadsTheNewStylesPattern() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();
        TL_wallet.card card = new TL_wallet.card();
        card.bg_nft_item = gift("EQ-background");
        WalletCardView cardView = new WalletCardView(home.getParentActivity());
        WalletCardStickersView editor = new WalletCardStickersView(home, cardView, null, card);
        StickerItem style = editor.selectedItem;
        // No file fills a gift's backdrop and pattern image yet, so the test hands them in.
        style.backdrop = new TL_stars.starGiftAttributeBackdrop();
        style.backdrop.pattern_color = 0xff00ff00;
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xffffffff);
        style.patternImage.setImageBitmap(icon);
        // A size-0 UNSPECIFIED spec lets the card take its own preferred size. Measuring and
        // laying out gives the back layer a real width for the bitmap below, and updateMatrices is
        // asserted true only after this.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        cardView.measure(spec, spec);
        cardView.layout(0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight());
        assertTrue(editor.updateMatrices());

        // Taken off, then picked again: early on, its pattern shows near the picked point only.
        editor.selectStyle(null, true);
        editor.selectStyle(style, false);
        editor.selectX = 0F;
        editor.selectY = 0F;
        editor.selectProgress = 0.05F;
        Bitmap frame = Bitmap.createBitmap(editor.backView.getWidth(), editor.backView.getHeight(), Bitmap.Config.ARGB_8888);
        editor.backView.draw(new Canvas(frame));
        // The frame is split at its middle column: near counts columns [0, w/2) and far counts
        // [w/2, w).
        int near = patternPixels(frame, 0, frame.getWidth() / 2);
        int far = patternPixels(frame, frame.getWidth() / 2, frame.getWidth());
        assertTrue(near > 0);
        assertEquals(0, far);

        // Done: the whole card carries it.
        editor.selectProgress = 1F;
        // Clears the previous frame to transparent so that only the second draw is counted.
        frame.eraseColor(0);
        editor.backView.draw(new Canvas(frame));
        assertTrue(patternPixels(frame, frame.getWidth() / 2, frame.getWidth()) > 0);
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Counts pixels in columns fromX (inclusive) to toX (exclusive) whose green byte is non-zero,
     * since the pattern colour set above is pure green. Each such pixel's alpha must be at most 39
     * of 255: 0.15 × 255 is 38.25, so 39 allows one step of rounding.
     */
    private static int patternPixels(Bitmap frame, int fromX, int toX) {
        int count = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                int pixel = frame.getPixel(x, y);
                if ((pixel & 0x0000ff00) != 0) {
                    // The pattern stays faint: at most 15% opaque.
                    assertTrue(pixel >>> 24 <= 39);
                    count++;
                }
            }
        }
        return count;
    }
}
