package org.telegram.ui.web;

import org.telegram.messenger.b10;

/** Told of a tap on a row of the browser's pages list (VariantLayout kind 4). */
public interface a_2 extends b10 {
}
