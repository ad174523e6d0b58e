package org.telegram.ui.Components;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;

/** Told of taps and long presses on an attach sheet layout's rows (VariantLayout kind 2). */
public interface wh_2 extends b10, c10 {
}
