/*
 * A TextView coloured with the theme's text colour, taken from the given provider.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A text view in the theme's text colour. */
public class ThemedTextView extends TextView {
    public final ThemeResourceProvider resourcesProvider;

    public ThemedTextView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        // The colour is read only here, so a later theme change does not recolour the view.
        setTextColor(Theme.getColor(Theme.keyText, resourcesProvider));
    }
}
