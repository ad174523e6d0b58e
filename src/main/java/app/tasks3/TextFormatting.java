/*
 * Draws the hint bubble by hand: a rounded box, an arrow path in the same colour, and a
 * StaticLayout of the text inset by innerPadding. Setters that change the text, its size or the
 * padding drop the cached layout and invalidate. onDraw rebuilds the layout when it is missing or
 * the width it needs has changed. Nothing is drawn until a direction and text are set; the
 * one-argument constructor leaves the direction at -1 and the view marked as not drawing.
 */
package app.tasks3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/**
 * The expanded menu of text formatting actions; made with a direction, a hint bubble: its text in
 * a dark rounded box with an arrow on the direction's side (0 left, 1 top, 2 right, 3 bottom),
 * at joint (0 to 1 along that side) moved by jointTranslate px.
 */
public class TextFormatting extends LinearLayout {
    /**
     * A value of -1 makes onDraw return at once.
     */
    public int direction = -1;
    public float joint = 0.5F;
    public float jointTranslate;
    public boolean multiline;
    public boolean closeButton;
    public Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    /** How long it shows, in ms; -1 until it is hidden. */
    public long duration = 3500L;
    /** The widest the text may run, in px. */
    public int maxTextWidth = Integer.MAX_VALUE;
    public CharSequence text;

    /** The text with its emoji drawn at the paint's size (the wallet card's line under the card). */
    public static CharSequence format(CharSequence text, android.text.TextPaint paint) {
        return org.telegram.messenger.TableModel.replaceEmoji(text, paint.getFontMetricsInt(), false);
    }
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stored in px, in the order left, top, right, bottom.
     */
    private final float[] innerPadding = new float[4];
    private final RectF rect = new RectF();
    private final Path arrow = new Path();
    /**
     * A null value means onDraw must build it again.
     */
    private StaticLayout layout;

    public TextFormatting(Context context) {
        super(context);
    }

    public TextFormatting(Context context, int direction) {
        super(context);
        this.direction = direction;
        setWillNotDraw(false);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AndroidUtilities.dp(14));
        bubblePaint.setColor(0xe6282828);
        setInnerPadding(11, 6, 11, 7);
    }

    /** The width of text's widest line in paint, rounded up. */
    public static int measureWidth(CharSequence text, TextPaint paint) {
        int width = 0;
        // Each line is measured on its own. Empty text splits into one empty line and gives 0,
        // which onDraw raises to 1.
        for (String line : text.toString().split("\n")) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        return width;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public void setCloseButton(boolean closeButton) {
        this.closeButton = closeButton;
    }

    /** The room around the text inside the box, in dp: left, top, right, bottom. */
    public void setInnerPadding(float left, float top, float right, float bottom) {
        innerPadding[0] = AndroidUtilities.dp(left);
        innerPadding[1] = AndroidUtilities.dp(top);
        innerPadding[2] = AndroidUtilities.dp(right);
        innerPadding[3] = AndroidUtilities.dp(bottom);
        layout = null;
        invalidate();
    }

    public void setTextSizeDp(float size) {
        textPaint.setTextSize(AndroidUtilities.dp(size));
        layout = null;
        invalidate();
    }

    public void setText(CharSequence text) {
        this.text = text;
        layout = null;
        invalidate();
    }

    public void setJoint(float joint, float jointTranslate) {
        this.joint = joint;
        this.jointTranslate = jointTranslate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (direction < 0 || text == null) {
            return;
        }
        float arrowSize = AndroidUtilities.dp(7);
        // This is the space left for the text: the view's width minus its padding, both inner
        // paddings, and the arrow when it points left.
        float room = getWidth() - getPaddingLeft() - getPaddingRight() - innerPadding[0] - innerPadding[2] - (direction == 0 ? arrowSize : 0);
        // For example, with 240 px of room, a single line measuring 180 px gives width 180. With
        // multiline and the default maxTextWidth, the width becomes 240.
        int width = (int) Math.max(1, Math.min(room, multiline ? maxTextWidth : measureWidth(text, textPaint)));
        // The layout is reused across draws while its width still matches.
        if (layout == null || layout.getWidth() != width) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).setAlignment(textAlignment).build();
        }
        float boxWidth = width + innerPadding[0] + innerPadding[2];
        float boxHeight = layout.getHeight() + innerPadding[1] + innerPadding[3];
        float left = getPaddingLeft() + (direction == 0 ? arrowSize : 0);
        // With a top arrow, the box starts arrowSize below the top; with a bottom arrow, it ends
        // arrowSize above the bottom. Side arrows centre the box vertically.
        float top = direction == 1 ? arrowSize : direction == 3 ? getHeight() - arrowSize - boxHeight : (getHeight() - boxHeight) / 2;
        rect.set(left, top, left + boxWidth, top + boxHeight);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), bubblePaint);
        arrow.rewind();
        if (direction == 1 || direction == 3) {
            // The arrow's centre is kept at least two arrow sizes inside the box ends, clear of
            // the rounded corners. For example, with arrowSize 14 px and a box from 0 to 200,
            // joint 0.5 gives 100. Adding jointTranslate 120 asks for 220, which is clamped to
            // 172.
            float x = Math.max(rect.left + arrowSize * 2, Math.min(rect.right - arrowSize * 2, rect.left + rect.width() * joint + jointTranslate));
            float edge = direction == 1 ? rect.top : rect.bottom;
            float tip = direction == 1 ? edge - arrowSize : edge + arrowSize;
            arrow.moveTo(x - arrowSize, edge);
            arrow.lineTo(x, tip);
            arrow.lineTo(x + arrowSize, edge);
        } else {
            // Side arrows are clamped one arrow size from the box's top and bottom.
            float y = Math.max(rect.top + arrowSize, Math.min(rect.bottom - arrowSize, rect.top + rect.height() * joint + jointTranslate));
            float edge = direction == 0 ? rect.left : rect.right;
            float tip = direction == 0 ? edge - arrowSize : edge + arrowSize;
            arrow.moveTo(edge, y - arrowSize);
            arrow.lineTo(tip, y);
            arrow.lineTo(edge, y + arrowSize);
        }
        // The arrow is filled with the bubble paint, so it merges with the box into one shape.
        arrow.close();
        canvas.drawPath(arrow, bubblePaint);
        canvas.save();
        // Offsets the text by the inner padding within the box; save and restore undo the shift.
        canvas.translate(rect.left + innerPadding[0], rect.top + innerPadding[1]);
        layout.draw(canvas);
        canvas.restore();
    }
}
