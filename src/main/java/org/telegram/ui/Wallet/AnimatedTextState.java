/*
 * Tracks how one piece of text enters, exits and slides sideways, using values read from a shared
 * TextAnimationHost. A state built from the previous one carries its position, timing and
 * appearance forward, so a retarget does not jump. draw derives alpha, vertical offset and scale
 * from a 320 ms clock that starts at startTime, and the horizontal slide from the host's progress.
 * advance snapshots the current x and, once host progress reaches 1, settles into a fully visible
 * resting state.
 */
package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import app.dispatch3.ValueUtils;
import org.telegram.messenger.AndroidUtilities;

public final class AnimatedTextState {

    public final TextAnimationHost host;
    public final boolean exiting;
    public final float targetX;
    public final float startX;

    public final float startAlpha;
    public final float startScale;
    public final float startOffsetY;

    public final long startTime;

    public AnimatedTextState(TextAnimationHost text, AnimatedTextState prevState, float x, boolean exiting) {
        this.host = text;
        this.exiting = exiting;
        this.targetX = x;
        // Keeping the previous origin lets the slide continue from where it began rather than
        // restarting at the new target.
        this.startX = prevState != null ? prevState.startX : x;
        // An entering state inherits the old clock so a retarget does not replay the fade-in; an
        // exiting state starts a fresh clock.
        this.startTime = prevState != null && !exiting
                ? prevState.startTime : SystemClock.uptimeMillis();

        // Only an exiting state freezes how far the previous animation had run; an entering state
        // uses 0.
        var progress = prevState != null && exiting ? prevState.getProgress() : 0f;
        this.startAlpha = prevState != null ? ValueUtils.diffScaleOffset(1f, prevState.startAlpha, progress,
                prevState.startAlpha) : 0f;
        this.startScale = prevState == null ? text.focusScale
                : ValueUtils.diffScaleOffset(1f, prevState.startScale, progress, prevState.startScale);
        // New text starts raised by 10% of 44dp; an exiting state keeps the unfinished share, e.g.
        // progress 0.5 halves the offset.
        this.startOffsetY = prevState == null ? -AndroidUtilities.dp(44) * 0.1f : prevState.startOffsetY * (1f - progress);
    }

    public AnimatedTextState(TextAnimationHost host, float x) {
        this.host = host;
        this.exiting = false;
        this.targetX = x;
        this.startX = x;
        this.startAlpha = 1f;
        this.startScale = 1f;
        this.startOffsetY = 0f;
        this.startTime = SystemClock.uptimeMillis();
    }

    public AnimatedTextState(TextAnimationHost host, float x, AnimatedTextState prevState) {
        this.host = host;
        this.exiting = prevState.exiting;
        this.targetX = prevState.targetX;
        this.startX = x;
        this.startAlpha = prevState.startAlpha;
        this.startScale = prevState.startScale;
        this.startOffsetY = prevState.startOffsetY;
        this.startTime = prevState.startTime;
    }

    public final float getCurrentX() {
        return startX + TextAnimationHost.INTERPOLATOR.getInterpolation(host.progress) * (targetX - startX);
    }

    public final float getProgress() {
        // Once the host finishes, every state reports done; otherwise the input is elapsed time
        // over 320 ms, e.g. 160 ms gives 0.5 before interpolation.
        return host.progress >= 1f ? 1f
                : TextAnimationHost.INTERPOLATOR.getInterpolation(Math.min(1f, (SystemClock.uptimeMillis() - startTime) / 320.0f));
    }

    public final void draw(Canvas canvas, Paint paint, String text, float offsetX, int textY) {
        var progress = getProgress();
        var alpha = ValueUtils.diffScaleOffset(exiting ? 0f : 1f, startAlpha, progress, startAlpha);
        // Fully transparent text is skipped before any canvas or paint change.
        if (alpha <= 0f) {
            return;
        }
        var originalAlpha = paint.getAlpha();
        var textWidth = paint.measureText(text);

        canvas.save();
        canvas.translate(getCurrentX() + offsetX, ValueUtils.diffScaleOffset(exiting ? AndroidUtilities.dp(44) * 0.1f : 0, startOffsetY, progress, startOffsetY + textY));
        var scale = ValueUtils.diffScaleOffset(exiting ? host.focusScale : 1f, this.startScale, progress, this.startScale);
        // Scales about the text's horizontal centre and the vertical middle of its glyphs relative
        // to the baseline.
        canvas.scale(scale, scale, textWidth / 2f, (paint.descent() + paint.ascent()) / 2f);

        // The paint's own alpha is multiplied, then restored below because the same paint is
        // reused by the caller.
        paint.setAlpha(Math.round(originalAlpha * alpha));
        canvas.drawText(text, 0, 0, paint);
        paint.setAlpha(originalAlpha);
        canvas.restore();
    }

    public final AnimatedTextState advance() {
        return host.progress >= 1f ? new AnimatedTextState(host, getCurrentX()) : new AnimatedTextState(host, getCurrentX(), this);
    }

}
