/*
 * Paints a BackgroundDrawable's fill and fades it out along a vertical alpha gradient that spans
 * offset pixels. draw resolves the painter from state.painterSource and takes one of three paths.
 * A ColorPainter is drawn as a gradient in its own colour. On API 28 and later, a BitmapPainter is
 * drawn once with a bitmap shader masked by a black gradient. Anything else, or forceSimple, draws
 * the state into a layer and masks it with fadePaint. updateGradient stores the fade length and
 * direction in baseMatrix, which every path moves to the bounds, and the shaders are rebuilt only
 * when the colour, bitmap or gradient settings change.
 */
package app.glass;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.util.Colors;
import callbacks.DrawableCallback;
import drawing.BitmapPainter;
import drawing.ColorPainter;
import drawing.RectPainter;
import org.telegram.messenger.e0_2;
import org.telegram.messenger.q7_2;
import org.telegram.ui.ActionBar.b6_2;

public final class GlassDrawable extends Drawable implements b6_2 {
    public final Paint fadePaint = new Paint(1);
    public final Paint colorPaint;
    public final Paint bitmapPaint;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    public final Matrix bitmapMatrix;
    public final BackgroundDrawable state;
    public LinearGradient overlayGradient;

    /**
     * The alpha starts at 255, so a new drawable is fully opaque until setAlpha is called.
     */
    public GlassDrawable(BackgroundDrawable state) {
        this.bitmapMatrix = new Matrix();
        this.bitmapPaint = new Paint(1);
        DrawableCallback drawableCallback = new DrawableCallback(this, 4);
        this.colorPaint = new Paint(1);
        this.alpha = 255;
        this.state = state;
        // DST_IN keeps what is already drawn, scaled by the gradient's alpha, which is what makes
        // the fadePaint rect a mask.
        this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.bitmapPaint.setFilterBitmap(true);
        updateGradient(e0_2.L(40.0f), false);
        state.setCallback(drawableCallback);
    }

    /**
     * The gradient runs over y from 0 to 1 and stays clamped beyond it. Its stops are evenly
     * spaced because positions is null. When z is false there are five stops ending at full alpha:
     * for alpha 255 they are 0, 96, 176, 232 and 255. When z is true there are four stops divided
     * by 285, which peak lower: 0, 85, 157 and 207.
     */
    public static LinearGradient buildGradient(int color, boolean z) {
        int alpha = Color.alpha(color);
        if (z) {
            return new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, new int[]{Colors.withAlpha(color, 0), Colors.withAlpha(color, alpha * 96 / 285), Colors.withAlpha(color, alpha * 176 / 285), Colors.withAlpha(color, alpha * 232 / 285)}, (float[]) null, Shader.TileMode.CLAMP);
        }
        return new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, new int[]{Colors.withAlpha(color, 0), Colors.withAlpha(color, alpha * 96 / 255), Colors.withAlpha(color, alpha * 176 / 255), Colors.withAlpha(color, alpha * 232 / 255), Colors.withAlpha(color, alpha * 255 / 255)}, (float[]) null, Shader.TileMode.CLAMP);
    }

    public LinearGradient gradient;
    public int currentColor;

    public boolean inverted;
    public int alpha;
    public int offset;
    public Bitmap lastBitmap;

    public BitmapShader bitmapShader;
    public ComposeShader composeShader;
    public boolean forceSimple;

    /**
     * A positive value stretches the unit gradient to that many pixels, transparent at the top. A
     * negative value flips it and shifts it by -value. For example, -40 maps y 0 to 40 and y 1 to
     * 0, putting the fade at the bottom once draw adds its shift.
     */
    public final void updateGradient(int value, boolean flag) {
        if (this.offset == value && this.inverted == flag) {
            return;
        }
        this.offset = value;
        this.inverted = flag;

        // The constant is opaque black in ARGB, so this gradient carries alpha only and serves as
        // the mask for the layer path.
        this.gradient = buildGradient(-16777216, flag);

        this.fadePaint.setShader(this.gradient);
        // Clearing overlayGradient makes the next colour or bitmap draw rebuild its overlay with
        // the new direction.
        this.colorPaint.setShader(null);
        this.overlayGradient = null;

        Matrix matrix = this.baseMatrix;
        matrix.reset();
        matrix.setScale(1.0F, value);
        if (value < 0) {
            matrix.postTranslate(0.0F, -value);
        }

        this.gradient.setLocalMatrix(matrix);
    }

    @Override
    // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Nothing is drawn when the bounds are empty or the alpha is 0.
        if (bounds.isEmpty() || this.alpha == 0) {
            return;
        }
        BackgroundDrawable state = this.state;

        RectPainter fill = BackgroundDrawable.resolvePainter(state.painterSource);
        if (this.forceSimple || !(fill instanceof ColorPainter)) {
            if (!this.forceSimple && (fill instanceof BitmapPainter) && Build.VERSION.SDK_INT >= 28) {
                BitmapPainter bitmapPainter = (BitmapPainter) fill;
                Bitmap bitmap = bitmapPainter.bitmap;
                // A bitmap painter with no bitmap yet draws nothing at all, not even the fallback
                // path.
                if (bitmap == null) {
                    return;
                }
                int black = Color.BLACK;
                boolean shaderChanged = false;
                // The colour and bitmap paths share currentColor and overlayGradient. A switch
                // from a coloured fill therefore rebuilds the black overlay here.
                if (this.currentColor != black || this.overlayGradient == null) {
                    this.overlayGradient = buildGradient(black, this.inverted);
                    this.currentColor = black;
                    shaderChanged = true;
                }
                // A new BitmapShader is made only when the bitmap instance changes; the same
                // bitmap keeps its shader across draws.
                if (this.bitmapShader == null || this.lastBitmap != bitmap) {
                    this.lastBitmap = bitmap;
                    Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                    this.bitmapShader = new BitmapShader(bitmap, tileMode, tileMode);
                    if (Build.VERSION.SDK_INT >= 33) {
                        this.bitmapShader.setFilterMode(BitmapShader.FILTER_MODE_LINEAR);
                    }
                    shaderChanged = true;
                }
                Paint paint = this.bitmapPaint;
                if (shaderChanged || this.composeShader == null) {
                    // With DST_IN the bitmap is kept only where the black gradient is opaque,
                    // giving the fade in a single drawRect with no layer.
                    this.composeShader = new ComposeShader(this.bitmapShader, this.overlayGradient, PorterDuff.Mode.DST_IN);
                    paint.setShader(this.composeShader);
                }
                int offset = this.offset;
                // A negative offset moves the gradient to the bottom edge. For example, height 200
                // and offset -40 give a shift of 160, so the fade runs from opaque at y 160 to
                // transparent at y 200.
                int shift = offset < 0 ? bounds.height() + offset : 0;
                Matrix matrix = this.tempMatrix;
                matrix.set(this.baseMatrix);
                matrix.postTranslate(bounds.left, bounds.top + shift);
                this.overlayGradient.setLocalMatrix(matrix);
                Matrix shaderMatrix = bitmapPainter.shaderMatrix;
                Matrix bitmapMatrix = this.bitmapMatrix;
                bitmapMatrix.set(shaderMatrix);
                // The painter's shader matrix places the bitmap, and state.positionX and positionY
                // then move it the opposite way.
                bitmapMatrix.postTranslate(-state.positionX, -state.positionY);
                this.bitmapShader.setLocalMatrix(bitmapMatrix);
                paint.setAlpha(this.alpha);
                canvas.drawRect(bounds, paint);
                return;
            }
            // Fallback path: the state is drawn into an offscreen layer that already carries
            // this.alpha, and fadePaint then trims that layer's alpha.
            int saveCount = canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, this.alpha);
            int offset = this.offset;
            int shift = offset < 0 ? bounds.height() + offset : 0;
            state.draw(canvas);
            // fadePaint's gradient has only baseMatrix as its local matrix, so the canvas is moved
            // instead. The rect starts at -shift so that it covers exactly the bounds.
            canvas.translate(bounds.left, bounds.top + shift);
            canvas.drawRect(0.0f, -shift, bounds.width(), bounds.height() - shift, this.fadePaint);
            canvas.restoreToCount(saveCount);
            return;
        } else {
                    // The colour path reassigns the shader only when it rebuilds the overlay.
                    // Otherwise it updates the existing gradient's matrix in place.
                    int color = ((ColorPainter) fill).color;
                    Paint paint = this.colorPaint;
                    if (this.currentColor != color || this.overlayGradient == null) {
                        this.overlayGradient = buildGradient(color, this.inverted);
                        this.currentColor = color;
                        paint.setShader(this.overlayGradient);
                    }
                    int offset = this.offset;
                    int shift = offset < 0 ? bounds.height() + offset : 0;
                    Matrix matrix = this.tempMatrix;
                    matrix.set(this.baseMatrix);
                    matrix.postTranslate(bounds.left, bounds.top + shift);
            this.overlayGradient.setLocalMatrix(matrix);
            paint.setAlpha(this.alpha);
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        // The state's bounds are kept equal to this drawable's bounds, and state.draw relies on
        // them.
        super.onBoundsChange(rect);
        this.state.setBounds(rect);
    }

    @Override
    public final void setAlpha(int i) {
        this.alpha = i;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void updateColors() {
        // If state.updateColors throws, the exception goes to q7_2.g and invalidateSelf is
        // skipped.
        try {
            this.state.updateColors();
            invalidateSelf();
        } catch (Exception e) {
            q7_2.g(e);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getAlpha() {
        return this.alpha;
    }
}
