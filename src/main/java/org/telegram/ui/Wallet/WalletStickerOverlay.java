/*
 * Draws the effects layer over a wallet card from state held in a WalletCardStickersView: fading
 * star sparkles, rings, a dashed hint outline, the stickers with their shadows or peel, and a ring
 * with side handles around the selected sticker. While drawing stickers it measures how much each
 * one overlaps six rectangles from the card's sticker obstacles. The snapped results are written
 * back to the card view as glow values, and a view is invalidated only when its value changed. The
 * paints, paths and rects all come from the animator and are reused each frame.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

import app.dispatch3.ValueUtils;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;

public final class WalletStickerOverlay extends View {
    public final WalletCardStickersView animator;

    @Override
    public final void onDraw(Canvas canvas) {
        WalletCardStickersView s = animator;
        final RectF bounds = s.bounds;
        Path clipPath = s.clipPath;
        final WalletCardView cardView = s.cardView;
        final Matrix matrix = s.matrix;
        final Paint ringPaint = s.ringPaint;
        final RectF tmpRect = s.tmpRect;
        final Paint sparklePaint = s.sparklePaint;
        final Path starPath = s.starPath;
        // With no positive width the frame draws nothing and leaves the card's glow values
        // unchanged.
        if (s.viewWidth <= 0.0F) {
            return;
        }
        // Clearing the shader and color filter lets this shared paint draw plain white sparkles
        // and, later, unfiltered sticker bitmaps.
        sparklePaint.setShader(null);
        sparklePaint.setColorFilter(null);
        int n = s.particles.size();
        for (int k = 0; k < n; k++) {
            Particle p = (Particle) s.particles.get(k);
            // u is the fraction of lifetime used; for example u 0.05 gives a 0.5, while u 0.55
            // gives 1 − 0.45/0.9 = 0.5, squared to 0.25.
            float u = p.age / p.lifetime;
            float a;
            // Quick fade-in over the first tenth of the lifetime, then a quadratic fade-out
            if (u < 0.1F) {
                a = u / 0.1F;
            } else {
                a = 1.0F - (u - 0.1F) / 0.9F;
                a *= a;
            }
            float starR = ValueUtils.addMulScale(a, 0.4F, 0.6F, p.size);
            sparklePaint.setColor(-1);
            // Sparkle alpha peaks at 130 of 255, so even at full strength the sparkles stay
            // translucent.
            sparklePaint.setAlpha((int) (Utilities.clamp01(a) * 130.0F));
            canvas.save();
            canvas.translate(p.x, p.y);
            canvas.rotate(p.angle);
            float r = starR;
            // Four outer points lie at 2·starR on the axes and four inner corners at 0.35·starR on
            // the diagonals, which gives a thin four-pointed star.
            float rr = starR * 0.35F;
            starPath.rewind();
            starPath.moveTo(0.0F, -r * 2.0F);
            starPath.lineTo(rr, -rr);
            starPath.lineTo(r * 2.0F, 0.0F);
            starPath.lineTo(rr, rr);
            starPath.lineTo(0.0F, r * 2.0F);
            starPath.lineTo(-rr, rr);
            starPath.lineTo(-r * 2.0F, 0.0F);
            starPath.lineTo(-rr, -rr);
            starPath.close();
            canvas.drawPath(starPath, sparklePaint);
            canvas.restore();
        }
        sparklePaint.setAlpha(255);
        int pointCount = s.points.size();
        for (int j = 0; j < pointCount; j++) {
            Point3 pt = (Point3) s.points.get(j);
            float p0 = 0.42F;
            // t falls from 1 to 0 as z goes from 0 to 0.42; at z 0.21, t is 0.5, which gives alpha
            // 45 and a 1.2 dp stroke.
            float t = pt.z / p0;
            t = 1.0F - Utilities.clamp01(t);
            float t2 = ValueUtils.mulAllFour(t, t, t, 1.0F);
            ringPaint.setColor(-1);
            ringPaint.setAlpha((int) (90.0F * t));
            ringPaint.setStrokeWidth(AndroidUtilities.dp(2.4F) * t);
            canvas.drawCircle(pt.x, pt.y, ValueUtils.addMulScale(t2, 0.43F, 0.42F, s.baseSize()), ringPaint);
        }

        float alpha = s.hintFadeSpring.value;
        alpha = Utilities.clamp01(alpha);
        boolean enabled = !(alpha < 0.01F);

        // updateHintPath runs only when alpha is at least 0.01, and a false result from it also
        // skips the hint.
        if (enabled && s.updateHintPath()) {
            Paint shadowPaint = s.shadowPaint;
            Path outlinePath = s.roundClipPath;
            Paint dashPaint = s.dashPaint;
            shadowPaint.setAlpha((int) (22.0F * alpha));
            canvas.drawPath(outlinePath, shadowPaint);

            float dash = AndroidUtilities.dp(6.0F);
            float gap = AndroidUtilities.dp(4.5F);
            float intervalSum = dash + gap;
            float speed = AndroidUtilities.dp(18.0F);
            // The phase advances 18 dp per unit of hintPulse and wraps every 10.5 dp period, so
            // the dashes crawl along the outline; hintPulse 0.25 gives 4.5 % 10.5 = 4.5, so the
            // phase is 6 dp.
            float phase = intervalSum - s.hintPulse * speed % intervalSum;
            float[] intervals = {dash, gap};
            DashPathEffect dashEffect = new DashPathEffect(intervals, phase);
            dashPaint.setPathEffect(dashEffect);

            float width = AndroidUtilities.dp(3.2F);
            dashPaint.setStrokeWidth(width);

            // The same dashed path is drawn twice: first a wide, faint dark-blue stroke as a
            // shadow, then a narrower white stroke at up to 180 alpha on top.
            int shadowAlpha = (int) (alpha * 40.0F);
            dashPaint.setColor(Color.argb(shadowAlpha, 0, 18, 48));
            canvas.drawPath(outlinePath, dashPaint);

            dashPaint.setStrokeWidth(AndroidUtilities.dp(1.8F));

            int strokeAlpha = (int) (alpha * 180.0F);
            dashPaint.setColor(Color.argb(strokeAlpha, 255, 255, 255));
            canvas.drawPath(outlinePath, dashPaint);
        }

        float tiltAngle = ValueUtils.mulAddDivide(s.lastRotationX, 0.6F, s.lastRotationY, 10.0F);
        matrix.setScale(s.viewWidth * 1.5F, 1.0F);
        matrix.postRotate(-24.0F);
        float shift = ValueUtils.mulAddLinear(tiltAngle, s.viewWidth, 0.45F, -s.viewWidth * 0.25F);
        matrix.postTranslate(shift, 0.0F);
        s.gradientShader.setLocalMatrix(matrix);
        // Entries 0 to 5 are taken by position, so the list must hold at least six rects or get
        // throws.
        ArrayList<RectF> stickerObstacles = cardView.getStickerObstacles();
        RectF bottomLeft = stickerObstacles.get(0);
        RectF bottom = stickerObstacles.get(1);
        RectF safeBound = stickerObstacles.get(2);
        RectF verticalLeft = stickerObstacles.get(3);
        RectF top = stickerObstacles.get(4);
        RectF verticalRight = stickerObstacles.get(5);

        // These running maxima start at 0, so a frame with no overlap turns every glow off in the
        // write-back below.
        float maxTop = 0.0F;
        float maxVertical = 0.0F;
        float maxVerticalRight = 0.0F;
        float maxSafeBound = 0.0F;

        ArrayList items = s.sortedItems();
        int itemCount = items.size();
        for (int index = 0; index < itemCount; index++) {
            StickerItem it = (StickerItem) items.get(index);
            int kind = it.kind;
            AnimatedFloat rotation = it.rotation;
            AnimatedFloat lift = it.liftAnim;
            AnimatedFloat pressAnim = it.pressAnim;
            AnimatedFloat posX = it.posX;
            AnimatedFloat posY = it.posY;
            AnimatedFloat depthAnim = it.depth;
            AnimatedFloat floatAnim = it.opacity;
            AnimatedFloat shadowAnim = it.shadowAnim;

            // Kind 1 items are drawn unless hidden with an opacity above 0.3
            if (kind != 2 && !(kind == 1 && (!it.hidden || floatAnim.value <= 0.3F))) {
                // Kind 2 always passes this test; any kind other than 1 or 2 is never drawn.
                continue;
            }

            Bitmap bitmap = it.getBitmap();
            float L = depthAnim.value;
            float vis = Utilities.clamp01(it.visibility.value);
            float sizeAnim = it.sizeAnim.value;
            float stretch = it.stretchAnim.value;
            float size = s.baseSize() * sizeAnim * stretch;
            float pressAnimA = pressAnim.value;
            // Pressing shrinks the depth boost: at depth 1 the size grows 4% when unpressed and
            // 0.4% when fully pressed.
            float pressFactor = (1.0F - pressAnimA * 0.9F) * (0.04F * L);
            size *= 1.0F + pressFactor;
            size = ValueUtils.addMulScale(vis, 0.2F, 0.8F, size);
            // Either a missing bitmap or a size under one pixel skips the item before it draws
            // anything or records any overlap.
            if (bitmap == null) {
                continue;
            }
            if (size < 1.0F) {
                continue;
            }
            float opacityValue = floatAnim.value;
            float depthValue = 0.7F * L;
            float shadowA = Math.max(opacityValue, depthValue);
            float dp1_5 = AndroidUtilities.dp(1.5F);
            float dp9 = AndroidUtilities.dp(9.0F);
            // cornerR grows from 1.5 dp to 10.5 dp as shadowA goes from 0 to 1. It scales the
            // rotation parallax (ax, ay), the 4 dp lift of the sticker and the downward shift of
            // the shadow, so raised stickers separate more from their shadows.
            float cornerR = dp1_5 + dp9 * shadowA;
            float ax = (float) Math.sin(Math.toRadians(s.lastRotationY)) * cornerR * 2.2F;
            float ay = (float) Math.sin(Math.toRadians(s.lastRotationX)) * cornerR * 2.2F;
            float sx = posX.value + it.shakeX.value + ax;
            float sy = posY.value + it.shakeY.value + ay - AndroidUtilities.dp(4.0F) * shadowA;
            float bx = posX.value - ax * 0.3F;
            float by = cornerR * 0.22F + (posY.value - ay * 0.3F);
            float baseAlpha = L * 1.5F + 3.0F * shadowA + shadowAnim.value + lift.value;
            baseAlpha = Utilities.clamp01(baseAlpha);
            float totalAlpha = baseAlpha * vis;

            float minX = Math.min(sx, bx) - size;
            float minY = Math.min(sy, by) - size;
            float maxX = Math.max(sx, bx) + size;
            float maxY = Math.max(sy, by) + size;
            bounds.set(minX, minY, maxX, maxY);

            // Only stickers whose bounds meet obstacle 3 get an extra layer; the card outline is
            // then drawn into it with highlightPaint before that layer is restored.
            boolean rectInSafeBound = RectF.intersects(bounds, verticalLeft);
            // Overlap is measured on a box 0.8·size wide around the sticker centre and weighted by
            // visibility.
            float left = sx - size * 0.4F;
            float top1 = sy - size * 0.4F;
            float right = sx + size * 0.4F;
            float bottom1 = sy + size * 0.4F;
            tmpRect.set(left, top1, right, bottom1);

            // Obstacles 0 and 4 feed maxTop (leftGlow and glowAlpha), 1 feeds rightGlow, 5 only
            // glowAlpha, and 2 glowOffset.
            float topZero = WalletCardStickersView.overlapRatio(tmpRect, bottomLeft);
            topZero = Math.max(topZero, WalletCardStickersView.overlapRatio(tmpRect, top));
            topZero *= vis;
            maxTop = Math.max(maxTop, topZero);

            float verticalZero = WalletCardStickersView.overlapRatio(tmpRect, bottom);
            verticalZero *= vis;
            maxVertical = Math.max(maxVertical, verticalZero);

            float verticalRightZero = WalletCardStickersView.overlapRatio(tmpRect, verticalRight);
            verticalRightZero *= vis;
            maxVerticalRight = Math.max(maxVerticalRight, verticalRightZero);

            float safeBoundZero = WalletCardStickersView.overlapRatio(tmpRect, safeBound);
            safeBoundZero *= vis;
            maxSafeBound = Math.max(maxSafeBound, safeBoundZero);

            int save = -1;
            if (rectInSafeBound) {
                save = canvas.saveLayer(bounds, null);
            }

            canvas.save();
            canvas.rotate(rotation.value, bx, by);
            s.drawShadow(canvas, it, bx, by, ValueUtils.addMulScale(shadowAnim.value, 0.07F, 0.08F * shadowA + 0.97F, size), Math.max(shadowA, lift.value * 0.5F), shadowAnim.value, totalAlpha);
            canvas.restore();

            float imageL = sx - size;
            float imageT = sy - size;
            float imageR = sx + size;
            float imageB = sy + size;
            // The sticker's own layer spans its 2·size box, so the borderPaint rect below lands in
            // the same layer as the bitmap before restoreToCount merges it.
            int stickerLayer = canvas.saveLayer(imageL, imageT, imageR, imageB, null);

            sparklePaint.setAlpha((int) (vis * 255.0F));
            // A lift above 0.004 uses the peel drawing; otherwise the bitmap is drawn flat in a
            // size-by-size box, rotated about its centre.
            if (lift.value > 0.004F) {
                s.drawPeel(canvas, bitmap, sx, sy, size, lift.value, 1.0F, rotation.value, it.warpX, it.warpY);
            } else {
                canvas.save();
                canvas.rotate(rotation.value, sx, sy);
                float half = size / 2.0F;
                tmpRect.set(sx - half, sy - half, sx + half, sy + half);
                canvas.drawBitmap(bitmap, null, tmpRect, sparklePaint);
                canvas.restore();
            }
            sparklePaint.setAlpha(255);

            canvas.drawRect(imageL, imageT, imageR, imageB, s.borderPaint);
            canvas.restoreToCount(stickerLayer);

            if (!rectInSafeBound) {
                continue;
            }
            if (rectInSafeBound) {
                cardView.buildOutline(clipPath, s.viewWidth, 0.0F);
                canvas.drawPath(clipPath, s.highlightPaint);
            }

            canvas.restoreToCount(save);
        }

        Paint innerDotPaint = s.innerDotPaint;
        Paint outerRingPaint = s.outerRingPaint;
        Paint arcPaint = s.arcPaint;
        StickerItem sel = s.selectedItem;

        if (sel != null && sel.kind == 2) {
            float selX = sel.posX.value + sel.shakeX.value;
            float selY = sel.posY.value + sel.shakeY.value;
            // The ring sits 9 dp outside half the drawn size; with a drawn size of 80 px at
            // density 2 its radius is 40 + 18 = 58 px.
            float selSize = s.drawnSize(sel) * 0.5F;
            float selRadius = AndroidUtilities.dp(9.0F) + selSize;

            arcPaint.setColor(0xFFFFFFFF);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            arcPaint.setStrokeWidth(AndroidUtilities.dp(2.0F));
            // The dash effect is created once and then stays on the paint, so later frames skip
            // this.
            if (arcPaint.getPathEffect() == null) {
                float d0 = AndroidUtilities.dp(10.0F);
                float d1 = AndroidUtilities.dp(10.0F);
                float[] intervals = {d0, d1};
                DashPathEffect dashEffect = new DashPathEffect(intervals, 0.5F);
                arcPaint.setPathEffect(dashEffect);
            }

            int shadowColor = Color.argb(0x50, 0, 0, 0);
            arcPaint.setShadowLayer(AndroidUtilities.dp(0.75F), 0.0F, 0.0F, shadowColor);

            outerRingPaint.setColor(0xFFFFFFFF);
            outerRingPaint.setStyle(Paint.Style.STROKE);
            outerRingPaint.setStrokeWidth(AndroidUtilities.dp(2.66F));
            outerRingPaint.setShadowLayer(AndroidUtilities.dp(0.75F), 0.0F, 0.0F, shadowColor);

            innerDotPaint.setColor(0xFF1A9CFF);

            canvas.save();
            canvas.rotate(sel.rotation.value, selX, selY);

            float oval1No = selX - selRadius;
            float oval1To = selY - selRadius;
            float oval1Lo = selX + selRadius;
            float oval1Ho = selY + selRadius;
            canvas.drawArc(oval1No, oval1To, oval1Lo, oval1Ho, 0.0F, 180.0F, false, arcPaint);

            float oval2No = selX - selRadius;
            float oval2To = selY - selRadius;
            float oval2Lo = selX + selRadius;
            float oval2Ho = selY + selRadius;
            canvas.drawArc(oval2No, oval2To, oval2Lo, oval2Ho, 180.0F, 180.0F, false, arcPaint);

            // Handles on the left and right side of the selection circle
            for (int i = -1; i <= 1; i += 2) {
                // i of −1 and 1 places the handles at the left and right ends of the ring, and the
                // canvas rotation turns them with the sticker.
                float dirX = i * selRadius + selX;
                float dirY = AndroidUtilities.dp(5.66F);
                float dirRadius = AndroidUtilities.dp(4.66F);
                canvas.drawCircle(dirX, selY, dirY, outerRingPaint);
                canvas.drawCircle(dirX, selY, dirRadius, innerDotPaint);
            }

            canvas.restore();
        }

        View cardContentView = cardView.cardContentView;

        // Values snap to steps of 0.05 so small overlap changes do not invalidate card views every
        // frame; 0.337 becomes round(6.74) = 7, so 0.35.
        float snapped = (float) Math.round(maxSafeBound * 20.0F) / 20.0F;

        if (snapped != cardView.glowOffset) {
            cardView.glowOffset = snapped;
            cardView.cardRoot.invalidate();
        }

        float glowAlphaTarget;
        // glowAlpha is either 0 or 1: any overlap with obstacles 0, 4 or 5 turns it fully on.
        if (Math.max(maxVerticalRight, maxTop) > 0.0F) {
            glowAlphaTarget = 1.0F;
        } else {
            glowAlphaTarget = 0.0F;
        }

        if (glowAlphaTarget != cardView.glowAlpha) {
            cardView.glowAlpha = glowAlphaTarget;
            cardContentView.invalidate();
        }

        float snappedTop = (float) Math.round(maxTop * 20.0F) / 20.0F;
        float snappedVertical = (float) Math.round(maxVertical * 20.0F) / 20.0F;

        if (snappedTop != cardView.leftGlow) {
            cardView.leftGlow = snappedTop;
            cardContentView.invalidate();
            cardView.leftView.invalidate();
        }

        if (snappedVertical != cardView.rightGlow) {
            cardView.rightGlow = snappedVertical;
            cardView.rightView.invalidate();
        }
    }

    public WalletStickerOverlay(WalletCardStickersView animator, Context context) {
        super(context);
        this.animator = animator;
    }
}
