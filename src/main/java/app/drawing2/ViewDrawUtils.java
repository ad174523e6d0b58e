/*
 * Static helpers for view drawing. One draws a FrameSource into a view's bounds, shifted by the
 * view's offset from a parent and optionally faded. Another scales a BitmapPainter's shader matrix
 * so its bitmap fills a view, and a third wraps a BackgroundDrawable in a centering
 * CircleArrowDrawable. The scratch matrix and rects are shared statics reused by every call, so
 * calls must come from a single thread.
 */
package app.drawing2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import app.drawable.Animator2;

import app.glass.BackgroundDrawable;

import drawing.BitmapPainter;

import frames.FrameSource;

public abstract class ViewDrawUtils {
    public static final Matrix scratchMatrix = new Matrix();
    public static final RectF scratchBounds = new RectF();
    public static final RectF scratchOffset = new RectF();

    public static void draw(FrameSource frame, Canvas canvas, RectF viewBounds, View view, ViewGroup parent) {
        drawWithAlpha(frame, canvas, viewBounds, view, parent, 0xFF);
    }

    public static void drawWithAlpha(
        FrameSource frame, Canvas canvas, RectF viewBounds, View view, ViewGroup parent, int alpha) {
        // Nothing is drawn when alpha is 0 or below, when there is no frame, or when computeOffset
        // returns false.
        if (alpha <= 0 || frame == null) return;

        RectF offset = scratchOffset;

        if (!Animator2.computeOffset(view, parent, offset)) return;

        float dx = offset.left;
        float dy = offset.top;

        // The bounds move by minus the offset while the canvas moves by plus the offset, so the
        // frame still lands on viewBounds. For example, left 50 with dx 20 becomes 30 and is
        // translated back to 50.
        RectF bounds = scratchBounds;
        bounds.set(viewBounds);
        bounds.offset(-dx, -dy);

        boolean translate = dx != 0 || dy != 0;
        boolean alpha0 = alpha != 0xFF;

        if (translate) {
            canvas.save();
            canvas.translate(dx, dy);
        }

        // The offscreen layer is made only for partial alpha, so 0xFF skips it. Restores run in
        // reverse order of the saves.
        if (alpha0) {
            canvas.saveLayerAlpha(bounds, alpha);
        }

        frame.draw(canvas, bounds);

        if (alpha0) {
            canvas.restore();
        }

        if (translate) {
            canvas.restore();
        }
    }

    public static void fitMatrixToView(BitmapPainter shader, View shaderView) {
        // Does nothing until the view has been laid out.
        if (shader == null || shaderView == null
            || shaderView.getWidth() == 0 || shaderView.getHeight() == 0) {
            return;
        }

        Bitmap image = shader.bitmap;
        if (image == null || image.isRecycled()
            || image.getWidth() == 0 || image.getHeight() == 0) {
            return;
        }

        Matrix matrix = scratchMatrix;

        matrix.reset();
        // Each axis is scaled separately, so aspect ratio is not kept: a 200x100 view over a 50x50
        // image gives scales 4 and 2.
        matrix.setScale(
            ((float) shaderView.getWidth()) / image.getWidth(),
            ((float) shaderView.getHeight()) / image.getHeight());

        // Matrix.set copies the values, so the shared scratch matrix can be reused on the next
        // call.
        shader.shaderMatrix.set(matrix);
    }

    /**
     * The tint and alpha arguments pass straight through as the mode-0 width and height of the
     * wrapper.
     */
    public static CircleArrowDrawable createDrawable(
        BackgroundDrawable drawable,
        int tint,
        int alpha) {
        return new CircleArrowDrawable(tint, alpha, drawable);
    }
}
