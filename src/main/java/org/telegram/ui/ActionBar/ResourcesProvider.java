package org.telegram.ui.ActionBar;

/** Another name of {@link ThemeResourceProvider}. */
public interface ResourcesProvider extends ThemeResourceProvider {
}
