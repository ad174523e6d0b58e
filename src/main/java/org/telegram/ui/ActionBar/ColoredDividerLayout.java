/*
 * FrameLayout that fills its background with a theme color and draws a grey divider drawable,
 * tinted with the divider shadow color, over its whole area. Colors come from Theme through the
 * provider when the view is built. The two-argument constructor uses the divider layout background
 * key, and setColor can replace the background later.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import org.zenlygram.android.R;

public final class ColoredDividerLayout extends FrameLayout {

    /**
     * Created once in the constructor and reused on every draw; its bounds are reset each time to
     * follow the current size.
     */
    public final Drawable divider;
    /**
     * Delegates to the keyed constructor with Theme.key_dividerLayoutBackground as the background
     * key.
     */
    public ColoredDividerLayout(Context context, ThemeResourceProvider provider) {
        this(Theme.key_dividerLayoutBackground, context, provider);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null drawable from getThemedDrawable is skipped, leaving only the background color.
        if (divider != null) {
            divider.setBounds(0, 0, getWidth(), getHeight());
            divider.draw(canvas);
        }
    }
    public void setColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Both colors are resolved once here, so a later theme change does not reach this view unless
     * setColor is called.
     */
    public ColoredDividerLayout(int key, Context context, ThemeResourceProvider provider) {
        super(context);
        var themeColor = Theme.getColor(key, provider);
        var dividerColor = Theme.getColor(Theme.key_dividerShadow, provider);

        divider = Theme.getThemedDrawable(this.getContext(), R.drawable.greydivider, dividerColor);
        setBackgroundColor(themeColor);
    }
}
