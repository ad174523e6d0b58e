package org.telegram.ui.Components;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;

/** Told of taps and long presses on a {@link w31}'s rows. */
public interface s31 extends b10, c10 {
}
