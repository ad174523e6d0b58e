package org.telegram.ui.Components;

import org.telegram.messenger.w00;

/** Fills a {@link w31}'s rows: (ArrayList of {@link d31}, {@link r31}). */
public interface d extends w00 {
}
