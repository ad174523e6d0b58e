/*
 * Paints a fixed 80×120 dp tile with a vertical gradient from preset[0] at the top to preset[1] at
 * the bottom, with 8 dp rounded corners. preset is read only when the view draws, so a new array
 * shows on the next draw.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** A wallpaper colour preset (two colours, top to bottom) shown as a gradient tile. */
public class WallpaperPreviewView extends View {
    public final Activity activity;
    public int[] preset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WallpaperPreviewView(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs, so the tile keeps 80×120 dp whatever its parent offers.
        setMeasuredDimension(AndroidUtilities.dp(80), AndroidUtilities.dp(120));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (preset == null || preset.length < 2) {
            return;
        }
        // The gradient is rebuilt each draw from the current height, so it spans the whole tile
        // after a resize.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), preset[0], preset[1], Shader.TileMode.CLAMP));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), AndroidUtilities.dp(8), AndroidUtilities.dp(8), paint);
    }
}
