package org.telegram.ui.Components;

/** A play/pause button's state: a(playing, animated) switches it. */
public class qd0 {
    public boolean playing;

    public void a(boolean playing, boolean animated) {
        this.playing = playing;
    }
}
