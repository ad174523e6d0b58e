package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();

        TL_wallet.card card = new TL_wallet.card();
        card.bg_nft_item = gift("EQ-background");
        TL_wallet.cardSticker sticker = new TL_wallet.cardSticker();
        sticker.nft = gift("EQ-sticker");
        card.stickers.add(sticker);
        WalletCardView cardView = new WalletCardView(home.getParentActivity());
        WalletCardStickersView editor = new WalletCardStickersView(home, cardView, null, card);

        // Both gifts become stickers; the background gift styles the card, fully shown.
        assertEquals(2, editor.items.size());
        assertSame(editor.items.get("EQ-background"), editor.selectedItem);
        assertNotNull(cardView.stickerStyle);
        assertEquals(1F, cardView.stickerStyle[8], 0F);
        // The editor's layers sit on the card's face: the pattern behind, the stickers over it.
        assertTrue(cardView.getFrontFace().indexOfChild(editor.backView) == 0);
        assertTrue(cardView.getFrontFace().indexOfChild(editor.frontView) > 0);
        ShadowLooper.shadowMainLooper().idle();
    }
}
