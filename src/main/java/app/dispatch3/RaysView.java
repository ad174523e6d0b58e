/*
 * Draws six wedge-shaped rays from the view centre that rotate continuously. They are coloured by
 * a radial gradient and faded through a ring-shaped mask. setColors moves the previous gradient to
 * slot 0 and puts the new one in slot 1, and onDraw blends the two with weights taken from the
 * animator's value, so colour changes cross-fade. The view keeps requesting frames while its alpha
 * is above zero.
 */
package app.dispatch3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.p5;
import org.telegram.ui.xa_2;

public final class RaysView extends View {

    public int startColor;
    public int endColor;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint maskPaint;
    /**
     * Slot 0 holds the outgoing gradient and slot 1 the current one. Slot 1 is null until the
     * first setColors call, and slot 0 until the second.
     */
    public final RadialGradient[] gradients;
    public final Matrix gradientMatrix;
    public final p5 animator;
    public final RadialGradient glowShader;
    public final Path spokePath;


    public RaysView(Context context) {
        super(context);
        this.fillPaint = new Paint(1);
        this.strokePaint = new Paint(1);
        this.maskPaint = new Paint(1);
        this.gradients = new RadialGradient[2];
        this.gradientMatrix = new Matrix();
        this.animator = new p5(1.0f, this, 0, 420, mq.h);
        // The mask is transparent up to 15% of the radius, opaque white from 35% to 65%, and
        // transparent again from 88%. Drawn with DST_IN, it keeps the rays only in that band.
        this.glowShader = new RadialGradient(0.0f, 0.0f, 100.0f, new int[]{0, -1, -1, 0}, new float[]{0.15f, 0.35f, 0.65f, 0.88f}, Shader.TileMode.CLAMP);
        this.spokePath = new Path();
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        float fe = this.animator.e(false, 1.0f);
        // One full turn every 15 seconds: 7500 ms into the cycle gives 180 degrees.
        float m = ((((float) (System.currentTimeMillis() % 15000)) / 15000.0f) * 360.0f) + 0.0f;
        // Invalidating inside onDraw keeps the rotation running; a fully transparent view stops
        // requesting frames.
        if (getAlpha() > 0.0f) {
            invalidate();
        }
        Paint.Style style = Paint.Style.STROKE;
        Paint paint = this.strokePaint;
        paint.setStyle(style);
        paint.setStrokeWidth(AndroidUtilities.L(2.0f));
        Path path = this.spokePath;
        path.rewind();
        float width = getWidth() / 2.0f;
        float height = getHeight() / 2.0f;
        float size = Math.min(getWidth(), getHeight()) / 2.0f;
        // Six rotating spokes, each 25 degrees wide
        for (int i = 0; i < 6; i++) {
            float f = xa_2.A(i, 60.0f, 12.5f, m);
            path.moveTo(width, height);
            // Converts degrees to radians. Both edges run from the centre out to size, which is
            // half the shorter side.
            double d = ((f - 12.5f) / 180.0f) * 3.141592653589793d;
            path.lineTo((((float) Math.cos(d)) * size) + width, (((float) Math.sin(d)) * size) + height);
            double d2 = ((f + 12.5f) / 180.0f) * 3.141592653589793d;
            path.lineTo((((float) Math.cos(d2)) * size) + width, (((float) Math.sin(d2)) * size) + height);
            path.lineTo(width, height);
        }
        // An offscreen layer lets the DST_IN mask affect only the rays, not what is already on the
        // canvas.
        canvas.saveLayerAlpha(0.0f, 0.0f, getWidth(), getHeight(), 255, 31);
        int i2 = 0;
        while (true) {
            RadialGradient[] radialGradientArr = this.gradients;
            if (i2 >= radialGradientArr.length) {
                break;
            }
            if (radialGradientArr[i2] != null) {
                // The weight is sqrt(1 - |slot - fe|). With fe at 0.75, slot 0 gets 0.5 and slot 1
                // about 0.87; with fe at 1, slot 0 gets 0 and is skipped.
                float pow = (float) Math.pow(1.0f - Math.abs(i2 - fe), 0.5d);
                if (!(pow <= 0.0f)) {
                    this.gradientMatrix.reset();
                    // Gradients are defined with radius 100 around the origin. Scaling by size/100
                    // and moving to the centre makes them span half the shorter side.
                    float f2 = size / 100.0f;
                    this.gradientMatrix.postScale(f2, f2);
                    this.gradientMatrix.postTranslate(width, height);
                    this.gradients[i2].setLocalMatrix(this.gradientMatrix);
                    this.fillPaint.setShader(this.gradients[i2]);
                    // The fill uses 30% of the stroke's alpha, so the outlines stand out over the
                    // wedge fill.
                    this.fillPaint.setAlpha((int) (pow * 255.0f * 0.3f));
                    paint.setShader(this.gradients[i2]);
                    paint.setAlpha((int) (pow * 255.0f));
                    canvas.drawPath(path, this.fillPaint);
                    canvas.drawPath(path, paint);
                }
            }
            i2++;
        }
        this.gradientMatrix.reset();
        float f3 = size / 100.0f;
        this.gradientMatrix.postScale(f3, f3);
        this.gradientMatrix.postTranslate(width, height);
        RadialGradient radialGradient = this.glowShader;
        radialGradient.setLocalMatrix(this.gradientMatrix);
        Paint paint2 = this.maskPaint;
        paint2.setShader(radialGradient);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint2);
        canvas.restore();
    }

    public final void setColors(int i, int i2) {
        // Unchanged colours return early, so repeated calls neither replace the gradients nor call
        // animator.e again.
        if (this.startColor == i && this.endColor == i2) {
            return;
        }
        // Keep the previous gradient so it can fade out
        RadialGradient[] radialGradientArr = this.gradients;
        radialGradientArr[0] = radialGradientArr[1];
        this.startColor = i;
        this.endColor = i2;
        radialGradientArr[1] = new RadialGradient(0.0f, 0.0f, 100.0f, new int[]{i, i2}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        this.animator.e(true, 0.0f);
        invalidate();
    }
}
