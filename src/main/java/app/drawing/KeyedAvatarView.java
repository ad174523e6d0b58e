/*
 * Square view that draws one document as an AnimatedEmojiDrawable and shrinks it while pressed.
 * set() swaps the drawable, and the attach and detach callbacks register this view with whichever
 * drawable is current, so a drawable holds the view only while the view is in a window. onDraw
 * eases pressProgress toward the pressed state and keeps invalidating until it arrives, then draws
 * a faint placeholder circle under the emoji until its image has loaded.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.dispatch3.ValueUtils;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiDrawable;

public final class KeyedAvatarView extends View {
    public AnimatedEmojiDrawable attacher;
    public long documentId;
    public TLRPC.Document document;
    public float extraScale = 1.0F;
    public String key;
    public float pressProgress;
    public float scale = 1.0F;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; the low-alpha white set in the constructor is used only for
     * the placeholder circle.
     */
    public final Paint paint = new Paint(1);
    /**
     * Passed as the first argument of AnimatedEmojiDrawable.make in set().
     */
    public final int type;

    public KeyedAvatarView(Context ctx, int type) {
        super(ctx);
        this.type = type;
        paint.setColor(0x2BFFFFFF);
    }

    public String getKey() {
        return key;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnimatedEmojiDrawable drawable = attacher;
        if (drawable != null) drawable.addView(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatedEmojiDrawable drawable = attacher;
        if (drawable != null) drawable.removeView(this);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float targetPress = this.isPressed() ? 1f : 0f;
        if (pressProgress != targetPress) {
            float delta = Math.abs(pressProgress - targetPress);
            // Within 0.02 of the target the value snaps to it, so the animation ends instead of
            // approaching forever and invalidating on every frame.
            if (!(delta < 0.02f)) {
                pressProgress = ValueUtils.diffScaleOffset(targetPress, pressProgress, 0.35f, pressProgress);
            } else {
                pressProgress = targetPress;
            }
            invalidate();
        }
        // Fully pressed with both scales at 1 gives 0.8; a view 100 px wide then draws an emoji 78
        // × 0.8 = 62.4 px across.
        float totalScale = (1f - pressProgress * 0.20f) * scale * extraScale;
        // Nothing is drawn, not even the placeholder, when the emoji is scaled to almost nothing.
        if (totalScale <= 0.01f) return;
        float size = getWidth() * 0.78f * totalScale;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        boolean drawnCached = false;
        AnimatedEmojiDrawable drawable = attacher;
        if (drawable != null && drawable.imageReceiver != null) {
            boolean ready = drawable.imageReceiver.isImageLoaded();
            if (ready) drawnCached = true;
        }
        // The placeholder circle, radius 0.42 × size, is drawn unless drawable.imageReceiver.isImageLoaded() returned
        // true.
        if (!drawnCached) {
            canvas.drawCircle(cx, cy, 0.42f * size, paint);
        }

        if (attacher != null) {
            attacher.setBounds((int) (cx - size / 2f), (int) (cy - size / 2f), (int) (cx + size / 2f), (int) (cy + size / 2f));
            StickerPanel.drawTinted(canvas, attacher);
        }
    }

    @Override
    public final void onMeasure(int wSpec, int hSpec) {
        int w = MeasureSpec.getSize(wSpec);
        // Height copies the width, so every cell is square whatever height spec it receives.
        setMeasuredDimension(w, w);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (pressed != isPressed()) {
            super.setPressed(pressed);
            invalidate();
        }
    }

    public void set(TLRPC.Document document) {
        // Id 0 clears the drawable, id and key, but the document itself is still kept.
        if (document.id == 0) {
            if (attacher != null) {
                if (isAttachedToWindow()) {
                    attacher.removeView(this);
                }
            }
            attacher = null;
            documentId = 0;
            this.document = document;
            key = null;
            invalidate();
            return;
        }
        // The same nonzero id with a live drawable needs no work, which keeps rebinding cheap.
        if (document.id == documentId && attacher != null) return;
        // The old drawable is unregistered only while attached, mirroring onAttachedToWindow, so
        // its registrations stay balanced.
        if (attacher != null) {
            if (isAttachedToWindow()) {
                attacher.removeView(this);
            }
        }
        documentId = document.id;
        this.document = document;
        key = "c:" + document.id;
        attacher = AnimatedEmojiDrawable.make(
                type,
                2, document);
        if (isAttachedToWindow()) {
            attacher.addView(this);
        }
        setContentDescription(document.id + "");
        invalidate();
    }
}
