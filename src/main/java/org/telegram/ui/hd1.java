package org.telegram.ui;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The theme the browser's pages list is drawn in (VariantLayout kind 4). */
public interface hd1 extends ThemeResourceProvider {
}
