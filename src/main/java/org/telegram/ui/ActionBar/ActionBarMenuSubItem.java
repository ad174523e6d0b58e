/*
 * A popup menu row: a FrameLayout holding an icon view and a one-line text view, both placed on
 * the start side for the current text direction (left, or right in RTL). setTextAndIcon fills both
 * and shifts the text past the icon by padding, or hides the icon and drops that padding.
 * onMeasure always forces the row to itemHeight dp, whatever height the parent offers. The
 * ColorScheme methods recolour the text, icon and selector after construction.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.LayoutHelper;

/** A row of a popup menu: an icon and a text; the first and last rows round the popup's corners. */
public class ActionBarMenuSubItem extends FrameLayout implements ColorScheme {
    /**
     * Fixed at construction; ActionBarMenuItem passes top as true only for the first row it adds,
     * and always passes bottom as true.
     */
    public final boolean top, bottom;
    private final ThemeResourceProvider resourcesProvider;
    private final TextView textView;
    private final ImageView imageView;
    /**
     * In dp, not pixels; onMeasure converts it on each measure.
     */
    private int itemHeight = 48;

    public ActionBarMenuSubItem(Context context, boolean top, boolean bottom, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.top = top;
        this.bottom = bottom;
        this.resourcesProvider = resourcesProvider;
        setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_listSelector, resourcesProvider), 2));
        setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setColorFilter(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        // The icon hugs the start edge (left, or right when LocaleController.isRTL) and is centred
        // vertically.
        addView(imageView, LayoutHelper.createFrame(-2, 40, Gravity.CENTER_VERTICAL | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT)));

        textView = new TextView(context);
        // One line with an end ellipsis, so a long label is cut off with "..." rather than growing
        // the row, whose height onMeasure fixes anyway.
        textView.setLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        addView(textView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER_VERTICAL | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT)));
    }

    @Override
    public void setColors(int textColorKey, int iconColorKey) {
        textView.setTextColor(Theme.getColor(textColorKey, resourcesProvider));
        imageView.setColorFilter(Theme.getColor(iconColorKey, resourcesProvider));
    }

    @Override
    public void setSelectorColor(float alpha, int colorKey) {
        // multAlpha scales the theme colour's alpha first, so an alpha of 0.5 gives a ripple half
        // as opaque as the key's colour.
        setBackground(Theme.createSelectorDrawable(Theme.multAlpha(alpha, Theme.getColor(colorKey, resourcesProvider)), 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is overridden: with the default itemHeight of 48 the row is exactly
        // dp(48) pixels tall, while the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(itemHeight), MeasureSpec.EXACTLY));
    }

    public void setItemHeight(int height) {
        itemHeight = height;
        // Needed because the new height only takes effect in the next onMeasure.
        requestLayout();
    }

    /** Sets the text and the icon (a resource, or a drawable when the id is 0); the text moves past the icon. */
    public void setTextAndIcon(CharSequence text, int icon, Drawable iconDrawable) {
        textView.setText(text);
        // When both are given, the drawable wins over the resource id.
        if (icon != 0 || iconDrawable != null) {
            if (iconDrawable != null) {
                imageView.setImageDrawable(iconDrawable);
            } else {
                imageView.setImageResource(icon);
            }
            imageView.setVisibility(VISIBLE);
            int pad = AndroidUtilities.dp(43);
            // The 43dp padding sits on the icon's side: on the left normally, on the right in RTL,
            // so the text starts just past the icon.
            textView.setPadding(LocaleController.isRTL ? 0 : pad, 0, LocaleController.isRTL ? pad : 0, 0);
        } else {
            // With no icon the text padding goes back to 0, so the text starts at the row's own
            // 18dp side padding.
            imageView.setVisibility(INVISIBLE);
            textView.setPadding(0, 0, 0, 0);
        }
    }

    public void j(CharSequence text, int icon, Drawable iconDrawable) {
        setTextAndIcon(text, icon, iconDrawable);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
