/*
 * Holds the paints, paths and point buffers used to draw one ShapeSpec model. The constructor
 * sizes the two point arrays from the model's point count and gives all three paints the model's
 * base color. Later, updateColors picks a single color from the theme and applies it to every
 * paint. Callers that need theme-aware colors must call updateColors after construction, because
 * until then the paints carry model.color unchanged.
 */
package app.drawing3;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Path;

import app.settings.RenderSettings;
import app.shapes.ShapeSpec;
import androidx.core.graphics.ColorUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;

public class PathPainter {
    public final Paint thinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final ThemeResourceProvider theme;
    public final float[] pointsFirst, pointsSecond;
    public final ShapeSpec model;

    public final Paint thickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();
    public final Path clipPath = new Path();
    public boolean enabled = true;
    public ValueAnimator fadeInAnimator, fadeOutAnimator;
    public float scale = 1;
    public int currentColor, pendingState;

    /**
     * The prepareValue flag only changes how large the point arrays are. The provider r is kept as
     * theme and is later passed to every Theme.getColor lookup in updateColors.
     */
    public PathPainter(final ShapeSpec model, boolean prepareValue, final ThemeResourceProvider r) {
        theme = r;
        this.model = model;
        strokePaint.setStrokeWidth(AndroidUtilities.dp(2));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Round joins are skipped in low-quality mode, so the stroke keeps the Paint default join
        // there.
        if(!RenderSettings.lowQuality) strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(model.color);

        thinPaint.setStrokeWidth(AndroidUtilities.dp(1));
        thinPaint.setStyle(Paint.Style.STROKE);
        thinPaint.setColor(model.color);

        thickPaint.setStrokeWidth(AndroidUtilities.dp(10));
        thickPaint.setStyle(Paint.Style.STROKE);
        thickPaint.setStrokeCap(Paint.Cap.ROUND);
        thickPaint.setColor(model.color);

        // With prepareValue each point gets eight floats, otherwise four (the shift by 2). For
        // example, a model with 3 points gives 24 floats or 12 floats per array.
        pointsFirst = new float[prepareValue ? 8 * model.points.length : model.points.length << 2];
        pointsSecond = new float[prepareValue ? 8 * model.points.length : model.points.length << 2];
    }

    /**
     * The result is stored in currentColor so that subclasses can derive further colors from it
     * after calling this method.
     */
    public void updateColors() {
        final int s = model.colorKey;
        // A negative colorKey skips the theme lookup entirely and goes straight to the luminance
        // fallback.
        if(s >= 0 && Theme.f1(s)) {
            currentColor = Theme.getColor(s, theme);
        }
        else {
            // If the reference theme color has luminance below 0.5 it counts as dark, and the
            // model's colorOnDark variant is used. Otherwise model.color is used.
            currentColor = ColorUtils.calculateLuminance(Theme.getColor(Theme.d6, theme)) < .5 ? model.colorOnDark : model.color;
        }
        strokePaint.setColor(currentColor);
        thinPaint.setColor(currentColor);
        thickPaint.setColor(currentColor);
    }
}
