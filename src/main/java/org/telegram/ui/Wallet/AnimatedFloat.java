package org.telegram.ui.Wallet;

/** A float that the card's sticker editor animates; what moves it (a Spring, say) sets value. */
public class AnimatedFloat {
    public float value;
}
