package org.telegram.ui.Components;

/**
 * The blurred picture under a painting, made on another thread: texture (its third texture holds
 * the result) is written and read only under lock.
 */
public class BlurLayer {
    public final Object lock = new Object();
    public Texture texture;
}
