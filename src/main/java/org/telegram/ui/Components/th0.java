package org.telegram.ui.Components;

/**
 * A video controller: its player (n), its play/pause button (f) and progress ticker (y); x is set
 * once playback has started at a known position.
 */
public class th0 {
    public u41 n;
    public boolean x;
    public final qd0 f = new qd0();
    public final ya0 y = new ya0(this);
    public long progress;
}
