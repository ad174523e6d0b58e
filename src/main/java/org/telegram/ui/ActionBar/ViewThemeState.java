package org.telegram.ui.ActionBar;

import android.graphics.drawable.Drawable;

/**
 * What a view's theme colours are made of, kept for the view (ThemeHelper.getViewState): its
 * background, and the colour blends that its background and foreground are drawn in.
 */
public class ViewThemeState {
    public Drawable background;
    public ColorBlend backgroundBlend;
    public ColorBlend foregroundBlend;
}
