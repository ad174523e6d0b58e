package app.ui.callbacks;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The theme a task list screen draws its list in (VariantLayout kind 1). */
public interface ThemeHolder extends ThemeResourceProvider {
}
