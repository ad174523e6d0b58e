package org.telegram.ui.Wallet;

/** Tags of the layers that the card sticker editor adds to the card's face. */
public final class WalletLayerTags {
    /** The layer behind the card's content (the style pattern). */
    public static final String BACK_LAYER = "wallet_card_back_layer";

    private WalletLayerTags() {
    }
}
