package org.telegram.ui.ActionBar;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Gives views their theme colours by key: text, hint, link and highlight colours, backgrounds and
 * tints. Colours come from the provider, else from the theme. Its short name is {@link s6_2}.
 */
public class ThemeHelper {
    /** A reference to a key's colour. */
    public static o6_2 colorRef(int key) {
        return new o6_2(key);
    }

    public static o6_2 createDescription(int key) {
        return colorRef(key);
    }

    public static o6_2 describe(int key) {
        return colorRef(key);
    }

    public static o6_2 describeColor(int key) {
        return colorRef(key);
    }

    /** The colour of key with blendKey's colour laid over it (a pressed or ripple shade). */
    public static ThemeDescription describeBlend(int key, int blendKey) {
        return new ThemeDescription(key) {
            @Override
            public int resolve(ThemeResourceProvider provider) {
                return Theme.blendColors(Theme.getColor(key, provider), Theme.getColor(blendKey, provider));
            }
        };
    }

    public static o6_2 getDescription(int key) {
        return colorRef(key);
    }

    /** A reference to a key's colour with its alpha multiplied by the factor. */
    public static o6_2 withAlpha(float alpha, int key) {
        return new o6_2(key, alpha);
    }

    public static o6_2 withAlpha(float alpha, ThemeDescription description) {
        return new o6_2(description.color, description.alpha * alpha);
    }

    /** Fills the view's background with the colour of key. */
    public static void applyColor(int key, android.view.View view, ThemeResourceProvider provider) {
        view.setBackgroundColor(Theme.getColor(key, provider));
    }

    /**
     * The field's selection highlight: the colour of key at alpha (the other arguments name the
     * tinted part and its mode, the highlight here).
     */
    public static void applyTint(TextView view, int part, int key, int index, int mode, float alpha, ThemeResourceProvider provider) {
        int color = Theme.getColor(key, provider);
        view.setHighlightColor((Math.round(android.graphics.Color.alpha(color) * alpha) << 24) | (color & 0xFFFFFF));
    }

    public static void applyTextColor(TextView view, int key, ThemeResourceProvider provider) {
        view.setTextColor(Theme.getColor(key, provider));
    }

    public static void bindTextColor(TextView view, int key, ThemeResourceProvider provider) {
        applyTextColor(view, key, provider);
    }

    public static void setTextColor(TextView view, int key, ThemeResourceProvider provider) {
        applyTextColor(view, key, provider);
    }

    public static void setThemedTextColor(TextView view, int key, ThemeResourceProvider provider) {
        applyTextColor(view, key, provider);
    }

    public static void bindHintColor(TextView view, int key, ThemeResourceProvider provider) {
        view.setHintTextColor(Theme.getColor(key, provider));
    }

    public static void applyLinkColor(TextView view, int key, ThemeResourceProvider provider) {
        view.setLinkTextColor(Theme.getColor(key, provider));
    }

    public static void bindLinkColor(TextView view, int key, ThemeResourceProvider provider) {
        applyLinkColor(view, key, provider);
    }

    /** The text selection colour: the key's colour at the given alpha (0-255). */
    public static void bindHighlightColor(EditText view, int alpha, int key, ThemeResourceProvider provider) {
        view.setHighlightColor(Theme.multAlpha(alpha / 255f, Theme.getColor(key, provider)));
    }

    public static void applyBackground(int key, View view, ThemeResourceProvider provider) {
        view.setBackgroundColor(Theme.getColor(key, provider));
    }

    public static void setBackground(int key, View view, ThemeResourceProvider provider) {
        applyBackground(key, view, provider);
    }

    /** Gives the list its colour key: the highlight of a pressed row takes that colour. */
    public static void setListColorKey(org.telegram.ui.Components.aj0 list, int key, ThemeResourceProvider provider) {
        list.setSelectorDrawableColor(Theme.getColor(key, provider));
    }

    public static void setBackgroundColorKey(int key, View view, ThemeResourceProvider provider) {
        applyBackground(key, view, provider);
    }

    public static void applyBackground(View view, ThemeDescription description, ThemeResourceProvider provider) {
        view.setBackgroundColor(description.resolve(provider));
    }

    /** Sets the drawable as the view's background, coloured by the description (and the second one, when given, blended over it). */
    public static void bindBackground(View view, Drawable background, ThemeDescription description, ThemeDescription blend, ThemeResourceProvider provider) {
        if (background != null && description != null) {
            int color = description.resolve(provider);
            if (blend != null) {
                color = Theme.blendColors(color, blend.resolve(provider));
            }
            Theme.setDrawableColor(background, color, false);
        }
        view.setBackground(background);
    }

    public static void applyBackground(View view, Drawable background, ThemeDescription description, ThemeDescription blend, ThemeResourceProvider provider) {
        bindBackground(view, background, description, blend, provider);
    }

    public static void setThemedBackground(View view, Drawable background, ThemeDescription description, ThemeDescription blend, ThemeResourceProvider provider) {
        bindBackground(view, background, description, blend, provider);
    }

    /**
     * Colours the action bar: 1 its title, 3 its icons, 5 its background; a text view gets the
     * colour as its text colour, other views as their background.
     */
    public static void bindColor(View view, int property, int key, ThemeResourceProvider provider) {
        int color = Theme.getColor(key, provider);
        if (view instanceof ActionBar && property == 1) {
            ((ActionBar) view).getTitleTextView().setTextColor(color);
        } else if (view instanceof ActionBar && property == 3) {
            ImageView back = ((ActionBar) view).getBackButton();
            if (back != null) {
                back.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        } else if (view instanceof TextView && property != 5) {
            ((TextView) view).setTextColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void setThemedColorFilter(ImageView view, int key, ThemeResourceProvider provider, PorterDuff.Mode mode) {
        view.setColorFilter(new PorterDuffColorFilter(Theme.getColor(key, provider), mode));
    }

    /** Tints the image by a key's colour, or by the colour itself where the int is no key. */
    public static void setColorFilter(ImageView view, int keyOrColor, ThemeResourceProvider provider, PorterDuff.Mode mode) {
        int color = Theme.f1(keyOrColor) ? Theme.getColor(keyOrColor, provider) : keyOrColor;
        view.setColorFilter(new PorterDuffColorFilter(color, mode));
    }

    public static void tintDrawable(View view, Drawable drawable, int key, ThemeResourceProvider provider, PorterDuff.Mode mode) {
        drawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor(key, provider), mode));
        view.invalidate();
    }

    public static void applyRadioColors(org.telegram.ui.Components.RadioButton button, int key, int checkedKey, ThemeResourceProvider provider) {
        bindRadio(button, key, checkedKey, provider);
    }

    public static void applyRadioColors(android.widget.CompoundButton button, int key, int checkedKey, ThemeResourceProvider provider) {
        button.setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Theme.getColor(checkedKey, provider), Theme.getColor(key, provider)}));
    }

    public static void bindRadio(android.widget.CompoundButton button, int key, int checkedKey, ThemeResourceProvider provider) {
        applyRadioColors(button, key, checkedKey, provider);
    }

    /** The same for the app's own drawn radio button. */
    public static void bindRadio(org.telegram.ui.Components.RadioButton button, int key, int checkedKey, ThemeResourceProvider provider) {
        button.setColor(Theme.getColor(key, provider), Theme.getColor(checkedKey, provider));
    }

    private static final java.util.WeakHashMap<View, ViewThemeState> viewStates = new java.util.WeakHashMap<>();

    /** The theme state kept for the view; made when create is set, else null if none was kept. */
    public static ViewThemeState getViewState(View view, boolean create) {
        ViewThemeState state = viewStates.get(view);
        if (state == null && create) {
            state = new ViewThemeState();
            viewStates.put(view, state);
        }
        return state;
    }

    /** The drawable's current state, copied. */
    public static int[] captureState(Drawable drawable) {
        return drawable.getState().clone();
    }
}
