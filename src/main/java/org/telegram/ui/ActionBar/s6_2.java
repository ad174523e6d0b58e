/*
 * Gives ThemeHelper's operations short static names, each passing its arguments straight through.
 * Some pairs share one target: U and X both apply a text colour, and E and C both bind a hint
 * colour, differing only in the view type they accept.
 */
package org.telegram.ui.ActionBar;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/** The short name of {@link ThemeHelper}, with its short method names. */
public class s6_2 extends ThemeHelper {
    public static void U(TextView view, int key, ThemeResourceProvider provider) {
        applyTextColor(view, key, provider);
    }

    /**
     * l5_2 is a TextView, so X reaches the same applyTextColor as U.
     */
    public static void X(l5_2 view, int key, ThemeResourceProvider provider) {
        applyTextColor(view, key, provider);
    }

    public static void E(TextView view, int key, ThemeResourceProvider provider) {
        bindHintColor(view, key, provider);
    }

    /**
     * C is identical to E.
     */
    public static void C(TextView view, int key, ThemeResourceProvider provider) {
        bindHintColor(view, key, provider);
    }

    public static void G(TextView view, int key, ThemeResourceProvider provider) {
        applyLinkColor(view, key, provider);
    }

    /**
     * Unlike the other methods, i takes the key before the view.
     */
    public static void i(int key, View view, ThemeResourceProvider provider) {
        applyBackground(key, view, provider);
    }

    /**
     * M returns the o6_2 that colorRef makes for the key.
     */
    public static o6_2 M(int key) {
        return colorRef(key);
    }

    public static void k(View view, Drawable background, ThemeDescription description, ThemeDescription blend, ThemeResourceProvider provider) {
        bindBackground(view, background, description, blend, provider);
    }

    public static void m(EditText view, int alpha, int key, ThemeResourceProvider provider) {
        bindHighlightColor(view, alpha, key, provider);
    }

    /**
     * s passes the blend mode through together with the colour key.
     */
    public static void s(ImageView view, int key, ThemeResourceProvider provider, PorterDuff.Mode mode) {
        setThemedColorFilter(view, key, provider, mode);
    }
}
