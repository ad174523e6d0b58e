/*
 * Adds a thin, non-anti-aliased 1dp stroke and a highlight color to the base path painter. The
 * highlight is recomputed whenever colors are updated, so it follows theme changes together with
 * currentColor.
 */
package app.drawing3;

import android.graphics.Paint;

import app.shapes.ShapeSpec;
import androidx.core.graphics.ColorUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;

public final class SelectedPathPainter extends PathPainter {
    public final Paint outlinePaint = new Paint();
    public int highlightColor = 0;
    public final ThemeResourceProvider themeRef;

    public SelectedPathPainter(ShapeSpec model, ThemeResourceProvider theme) {
        // The superclass receives null as its provider, so the given theme is stored separately in
        // themeRef and used only for the highlight blend.
        super(model, false, null);
        themeRef = theme;
        strokePaint.setStrokeWidth(AndroidUtilities.dp(1));
        strokePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(false);
    }

    @Override
    public final void updateColors() {
        super.updateColors();
        // blendARGB at ratio 0.3 takes 70% of the theme color and 30% of currentColor. This
        // ordering depends on super.updateColors having just set currentColor.
        highlightColor = ColorUtils.blendARGB(Theme.getColor(Theme.d6, themeRef), currentColor, .3f);
    }
}
