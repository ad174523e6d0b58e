package org.telegram.ui.ActionBar;

/** The short name of {@link ThemeDelegate}. */
public interface b6_2 extends ThemeDelegate {
}
