package org.telegram.ui.ActionBar;

/** Something drawn in theme colors that can be given others, by theme key. */
public interface ColorScheme {
    void setColors(int textColorKey, int iconColorKey);

    /** The pressed highlight: the color of the key at the given alpha. */
    void setSelectorColor(float alpha, int colorKey);

    /** As a menu item: shown or not, its text and its click. */
    void setVisibility(int visibility);

    void setText(CharSequence text);

    void setOnClickListener(android.view.View.OnClickListener listener);
}
