/*
 * Draws a corner ribbon in the top-right 48-dp square of its bounds: a closed band path filled
 * with paint b (solid red, or a backdrop gradient), an optional stroke, an optional animated
 * effect cut to the band, and a rotated text label. Text changes through updateText keep the old
 * label and restart transition from 0; each draw then slides the old label out and the new one in
 * along the diagonal until the transition stops and the old label is dropped. setText replaces the
 * label with no slide.
 */
package app.animation.listeners;

import static format.StringFormatter.scaled;
import static org.telegram.messenger.AndroidUtilities.L;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;

import app.dispatch.DispatchRunnable;
import app.dispatch3.AnimatedEffect;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.np;
import org.telegram.ui.Components.p5;
import org.telegram.ui.Components.ux0;

public class StarGiftDrawable extends np {

    /**
     * Always 1 here; it scales the path, the effect layer and the 64-dp slide distance.
     */
    public final float scale;

    public StarGiftDrawable(View view) {
        super(view);
        // The path is built once, unmirrored; setting mirrored later turns the label but does not
        // rebuild the path in this class.
        buildPath(bodyPath, this.scale = 1f, false);
        // DST_OUT erases the destination wherever clearPaint draws; draw uses it to cut the effect
        // away outside the band.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        ((Paint) b).setColor(0xfff55951);
        ((Paint) b).setPathEffect(new CornerPathEffect(AndroidUtilities.L(2.33f)));

        // A colour of 0 has alpha 0, so draw skips the stroke until a caller gives it a visible
        // colour.
        strokePaint.setColor(0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public ux0 currentLabel, previousLabel;
    public boolean mirrored;

    public final p5 transition = new p5(new DispatchRunnable(this, 15), 320, mq.h, 0);

    public final Path bodyPath = new Path();
    public final Path invertedPath = new Path();
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int textColor = 0xffffffff;

    /**
     * Builds the band in 48 by 48 design units: from (46.83, 24.5) diagonally up to the top edge
     * near x 23.5, along the top to near the top-left corner, diagonally down to (45.72, 47.44)
     * and back up the right edge at x 48, with rounded joins. Each x passes through PathMirror.map
     * before scaled, and each y is L of the design value times scale.
     */
    public static void buildPath(Path dst, float scale, boolean rtl) {
        PathMirror mirror = new PathMirror(rtl);

        // rewind drops earlier contours so a reused Path does not collect copies.
        dst.rewind();
        dst.moveTo(scaled((Float) mirror.map(46.83f), scale), L(24.5f * scale));
        dst.lineTo(scaled((Float) mirror.map(23.5f), scale), L(1.17f * scale));

        dst.cubicTo(
                scaled((Float) mirror.map(22.75f), scale),
                L(0.42f * scale),
                scaled((Float) mirror.map(21.73f), scale),
                0,
                scaled((Float) mirror.map(20.68f), scale),
                0
        );

        dst.cubicTo(
                scaled((Float) mirror.map(19.62f), scale),
                0,
                scaled((Float) mirror.map(2.73f), scale),
                L(0.05f * scale),
                scaled((Float) mirror.map(1.55f), scale),
                L(0.05f * scale)
        );

        dst.cubicTo(
                scaled((Float) mirror.map(0.36f), scale),
                L(0.05f * scale),
                scaled((Float) mirror.map(-0.23f), scale),
                L(1.4885f * scale),
                scaled((Float) mirror.map(0.6f), scale),
                L(2.32f * scale)
        );

        dst.lineTo(scaled((Float) mirror.map(45.72f), scale), L(47.44f * scale));

        dst.cubicTo(
                scaled((Float) mirror.map(46.56f), scale),
                L(48.28f * scale),
                scaled((Float) mirror.map(48f), scale),
                L(47.68f * scale),
                scaled((Float) mirror.map(48f), scale),
                L(46.5f * scale)
        );

        dst.cubicTo(
                scaled((Float) mirror.map(48f), scale),
                L(45.31f * scale),
                scaled((Float) mirror.map(48f), scale),
                L(28.38f * scale),
                scaled((Float) mirror.map(48f), scale),
                L(27.32f * scale)
        );

        dst.cubicTo(
                scaled((Float) mirror.map(48f), scale),
                L(26.26f * scale),
                scaled((Float) mirror.map(47.5f), scale),
                L(25.24f * scale),
                scaled((Float) mirror.map(46.82f), scale),
                L(24.5f * scale)
        );

        dst.close();
    }

    public final void drawLabel(Canvas canvas, ux0 label, float offset) {
        canvas.save();
        canvas.translate(offset, offset);

        // Unmirrored, the pivot sits 6 dp right of and 6 dp above the bounds centre; mirrored, 7
        // dp left and 5 dp above, and the turn is -45 instead of 45 degrees.
        float cx = getBounds().width() / 2f + L(mirrored ? -7 : 6);
        float cy = getBounds().height() / 2f - L(mirrored ? 5 : 6);
        canvas.rotate((mirrored ? -45f : 45), cx, cy);

        // Example: if label.c equals L(80) the label is drawn at half size; at L(40) or less it
        // stays at 1.
        float scale = Math.min(1f, L(40) / label.c);
        canvas.scale(scale, scale, cx, cy);
        label.c(cx - label.k() / 2f, cy + L(1), 1, textColor, canvas);

        canvas.restore();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();

        canvas.translate(getBounds().right - L(48), getBounds().top);

        if (strokePaint.getAlpha() > 0) {
            // The stroke is centred on the path and the fill drawn next covers its inner half, so
            // a 2.66 dp width leaves about 1.33 dp showing outside.
            strokePaint.setStrokeWidth(L(1.33f) * 2);
            canvas.drawPath(bodyPath, strokePaint);
        }

        canvas.drawPath(bodyPath, (Paint) b);

        if (animation != null) {
            // draw the effect and cut away everything outside the ribbon
            canvas.saveLayer(0, 0, L(48 * scale), L(48 * scale), null);
            animation.setBounds(0, 0, L(48), L(48));
            animation.update();
            animation.draw(canvas, 0xffffffff);
            // The inverse-filled copy covers everything outside the band, and DST_OUT erases that
            // from the layer before restore composites the effect onto the ribbon.
            invertedPath.set(bodyPath);
            invertedPath.toggleInverseFillType();
            canvas.drawPath(invertedPath, clearPaint);
            canvas.restore();

            // Keeps redrawing every frame while an effect is set.
            invalidateSelf();
        }

        if (currentLabel != null) {
            // Once the transition stops running (i false), the outgoing label is dropped.
            float animProgress = transition.e(false, 1f);

            if (!transition.i) {
                previousLabel = null;
            }

            canvas.save();

            // With progress p the old label moves by 64p dp and the new one by 64(p - 1) dp on
            // both axes: at p 0 they sit at 0 and -64, at 0.5 at 32 and -32, at 1 at 64 and 0. The
            // clip hides whatever leaves the band.
            if (previousLabel != null && transition.i) {
                canvas.clipPath(bodyPath);

                float offset = L(64 * scale);
                drawLabel(canvas, previousLabel, offset * animProgress);
                drawLabel(canvas, currentLabel, offset * (animProgress - 1));
            }
            else {
                drawLabel(canvas, currentLabel, 0);
            }

            canvas.restore();
        }

        canvas.restore();
    }

    public AnimatedEffect animation;

    public final void setBackdrop(TL_stars.starGiftAttributeBackdrop backdrop, boolean dark, boolean shifted) {
        Paint paint = (Paint) this.b;

        // Null drops the shader so the solid colour set in the constructor shows again.
        if (backdrop == null) {
            paint.setShader(null);
            return;
        }

        // mirrored flips the dark choice: dark and mirrored both true take the non-dark values.
        // Shifted lowers the second tint argument by 0.125, so dark and shifted give -0.275.
        dark ^= mirrored;

        // ORing in 0xff000000 makes both colours opaque. Swapping the gradient endpoints reverses
        // the gradient when dark.
        paint.setShader(
                new LinearGradient(
                        dark ? L(48) : 0, dark ? L(48) : 0, dark ? 0 : L(48), dark ? 0 : L(48),
                        new int[]{
                                org.telegram.ui.ActionBar.l6_2.b(
                                        dark ? 0.07f : 0.05f, (dark ? -0.15f : -0.1f) - (shifted ? 0.125f : 0f),
                                        0xff000000 | backdrop.center_color
                                ),
                                org.telegram.ui.ActionBar.l6_2.b(
                                        dark ? 0.07f : 0.05f, (dark ? -0.15f : -0.1f) - (shifted ? 0.125f : 0f),
                                        0xff000000 | backdrop.edge_color
                                )
                        },
                        new float[]{
                                0.0f,
                                1.0f
                        },
                        Shader.TileMode.CLAMP
                )
        );
    }

    /**
     * transition.e with 1 means no slide runs, and clearing the old label means draw shows only
     * the new one.
     */
    public final void setText(int num, CharSequence chars, boolean animated) {
        previousLabel = null;
        transition.e(true, 1f);

        currentLabel = new ux0(
                chars,
                num,
                animated ? AndroidUtilities.o() : null
        );

        invalidateSelf();
    }

    /**
     * Equal text does nothing. A first label goes through setText; otherwise the current label
     * becomes the outgoing one and transition.e with 0 restarts progress so draw slides them.
     */
    public final void updateText(int num, String str) {
        if (currentLabel == null) {
            setText(num, str, true);
        }
        else if (!TextUtils.equals(currentLabel.j(), str)) {
            previousLabel = currentLabel;
            currentLabel = new ux0(str, num, AndroidUtilities.o());

            transition.e(true, 0f);
            invalidateSelf();
        }
    }
}
