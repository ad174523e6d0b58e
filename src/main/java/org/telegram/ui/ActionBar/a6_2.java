package org.telegram.ui.ActionBar;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import org.telegram.messenger.AndroidUtilities;

/** Adaptive ripple (short name): a rounded rectangle filled with a theme colour, rippling on press. */
public final class a6_2 {
    private a6_2() {
    }

    /** The fill is the colour of backgroundColorKey; radiusDp is the corner radius in dp. */
    public static Drawable f(int backgroundColorKey, float radiusDp) {
        int radius = AndroidUtilities.L(radiusDp);
        int color = Theme.x0(null, backgroundColorKey, false);
        return new RippleDrawable(ColorStateList.valueOf(0x33000000), Theme.createRoundRectDrawable(radius, color),
                Theme.createRoundRectDrawable(radius, 0xffffffff));
    }
}
