package org.telegram.ui.Components;

import org.telegram.messenger.k10;

/** A view that plays a media item in a loop: H0 holds its player (S) and the item (R). */
public class q30 {
    /** The playback of the view: the player and the item it plays. */
    public static final class Playback {
        public u41 S;
        public k10 R;
    }

    public final Playback H0 = new Playback();
}
