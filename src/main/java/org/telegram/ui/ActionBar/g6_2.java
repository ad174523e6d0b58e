package org.telegram.ui.ActionBar;

/** The short name of {@link ThemeResourceProvider}. */
public interface g6_2 extends ThemeResourceProvider {
}
