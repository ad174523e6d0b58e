package org.telegram.ui.Wallet;

/** Holds the render thread (b) of a wallet card's animation. */
public final class b6_2 {
    public final Object b;

    public b6_2(Object renderThread) {
        this.b = renderThread;
    }
}
