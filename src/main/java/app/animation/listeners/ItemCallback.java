package app.animation.listeners;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;

/** Told of taps and long presses on a gift collection page's rows (VariantLayout kind 0). */
public interface ItemCallback extends b10, c10 {
}
