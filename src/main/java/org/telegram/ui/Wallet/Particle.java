package org.telegram.ui.Wallet;

/** One sparkle over the card's stickers: where it is, its size and turn, and how far through its life. */
public final class Particle {
    public float x;
    public float y;
    public float size;
    public float angle;
    public float age;
    public float lifetime;
}
