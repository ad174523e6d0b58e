package app.animation.listeners;

import org.telegram.messenger.w00;

/** Fills a gift collection page's grid (VariantLayout kind 0): handed the row list and the adapter. */
public interface SectionAdapter extends w00 {
}
