/*
 * Amount input field that animates its cursor and draws extra text segments over itself. onDraw
 * works out a cursor scale from whether the selection lies after a '.' or ',', and a shift
 * progress from whether the field is empty. It stores both in fields, and drawCursor reads them to
 * resize the cursor around the baseline and slide it toward the right edge. While the owner's
 * progress is below 1, onDraw also paints the owner's segments on top. A press, or any non-empty
 * selection, reports interaction to the owner.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.AnimatedValue;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.EditTextBoldCursor;

public final class CursorEditText extends EditTextBoldCursor {

    /**
     * Moves scaleFactor toward 1 or toward the fraction ratio over 180 ms.
     */
    public final AnimatedValue baseAnimator = new AnimatedValue(this, 180L, Easing.standard);

    /**
     * Moves shiftProgress over 320 ms toward the field's empty state. onTouchEvent resets this
     * target on every press.
     */
    public final AnimatedValue hintAnimator = new AnimatedValue(this, 320L, TextAnimationHost.overshootInterpolator);
    public final TextAnimationHost owner;
    public float scaleFactor = 1.0F;

    public float shiftProgress;

    public CursorEditText(final TextAnimationHost owner, final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void drawCursor(
            final Canvas canvas,
            final GradientDrawable cursorDrawable
    ) {
        cursorDrawable.setCornerRadius(AndroidUtilities.dpf(1.5F));
        // The height is scaled about the first line's baseline; scale 1 leaves the bounds as they
        // are. For example, top 40 with baseline 100 and scale 0.636 becomes round(-60 * 0.636 +
        // 100) = 62.
        int baseline = getLayout().getLineBaseline(0);
        var bounds = cursorDrawable.getBounds();
        // Scale the cursor height around the first line's baseline
        int top = Math.round((bounds.top - baseline) * scaleFactor + baseline);
        int bottom = Math.round((bounds.bottom - baseline) * scaleFactor + baseline);
        int width = bounds.width();
        int x = bounds.left;
        if (shiftProgress > 0.0F) {
            int scrollX = getScrollX();
            // This is the right end of the visible text area, minus the width of one '0' glyph and
            // the cursor width. At shiftProgress 1 the cursor's left edge lands exactly here, and
            // at 0.5 it sits halfway from its normal x.
            float rightX = scrollX + getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()
                    - getPaint().measureText("0") - width;
            x = Math.round(x + (rightX - x) * shiftProgress);
        }
        cursorDrawable.setBounds(x, top, x + width, bottom);
        cursorDrawable.draw(canvas);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        var text = getText();
        // When both separators appear, the later one counts. The result is -1 when neither does.
        int dotIndex = Math.max(TextUtils.indexOf(text, '.'), TextUtils.indexOf(text, ','));
        // After the decimal separator the cursor shrinks to the fraction's text size (28 / 44)
        float targetScale = dotIndex >= 0 && getSelectionStart() > dotIndex ? 0.6363636F : 1.0F;
        // Kept in fields instead of being passed along, because drawCursor reads scaleFactor and
        // shiftProgress directly.
        scaleFactor = baseAnimator.nextScaled(false, targetScale);
        boolean empty = length() == 0;
        shiftProgress = hintAnimator.nextValue(empty);
        super.onDraw(canvas);
        final var fields = owner;
        // The segment overlay is drawn only while the owner's progress is below 1.
        if (fields.progress >= 1.0F) {
            return;
        }
        Paint textPaint = getPaint();
        float originalTextSize = textPaint.getTextSize();
        float textX = getCompoundPaddingLeft();
        // In an empty field, segments start at the scrolled origin plus the owner's offset.
        // Otherwise they start at the left edge of the first text line.
        if (length() == 0) {
            textX += getScrollX() + fields.offsetX;
        } else if (getLayout() != null) {
            textX += getLayout().getLineLeft(0);
        }
        int baseline = getBaseline();
        for (TextSegment segment : fields.segments) {
            // Bold segments use the 28/44 size ratio. The paint is the field's own, so its
            // original size is restored after the loop.
            textPaint.setTextSize(segment.bold ? originalTextSize * 28.0F / 44.0F : originalTextSize);
            segment.drawer.draw(
                    canvas,
                    textPaint,
                    segment.text,
                    textX,
                    baseline
            );
        }
        textPaint.setTextSize(originalTextSize);
    }

    @Override
    public final void onSelectionChanged(final int selStart, final int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Moving a collapsed cursor does not count as interaction; only a real selection does.
        if (selStart != selEnd) {
            owner.notifyInteraction();
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Action 0 is ACTION_DOWN, so this runs once per press and not on moves or releases.
        if (event.getActionMasked() == 0) {
            owner.notifyInteraction();
            boolean empty = length() == 0;
            hintAnimator.setTarget(empty);
        }
        return super.onTouchEvent(event);
    }
}
