/*
 * Switches the base path painter's stroke paint to filled drawing, and turns off anti-aliasing
 * under the low-quality render setting.
 */
package app.drawing3;

import android.graphics.Paint;

import app.settings.RenderSettings;
import app.shapes.ShapeSpec;

public class FillPathPainter extends PathPainter {
    public FillPathPainter(ShapeSpec model) {
        super(model, false, null);
        strokePaint.setStyle(Paint.Style.FILL);
        if(RenderSettings.lowQuality) {
            strokePaint.setAntiAlias(false);
        }
    }
}
