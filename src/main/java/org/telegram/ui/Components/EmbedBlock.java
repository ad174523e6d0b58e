package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BaseMessageBlock;
import org.telegram.messenger.MessageLayoutParams;
import org.telegram.tgnet.tl.TL_iv;

/**
 * The frame of a bot widget embedded in a rich message (an embed whose url is a widget key): a
 * rounded frame width wide (getPadding() inside on each side) at a 16:9 height, labelled with the
 * widget's key while the widget's own view is not over it. instanceCounter numbers the frames.
 */
public class EmbedBlock extends BaseMessageBlock {
    public static final AtomicInteger instanceCounter = new AtomicInteger();

    public final TL_iv.pageBlockEmbed embed;
    public final boolean first;
    public final int id;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public EmbedBlock(MessageLayoutParams params, Rect padding, int width, TL_iv.pageBlockEmbed embed, boolean first) {
        super(params, padding, width);
        this.embed = embed;
        this.first = first;
        this.id = instanceCounter.incrementAndGet();
        labelPaint.setTextSize(AndroidUtilities.dp(13));
    }

    /** The inset of the widget inside its frame, on each side. */
    public static int getPadding() {
        return AndroidUtilities.dp(4);
    }

    public int frameWidth() {
        return Math.max(1, maxWidth - padding.left - padding.right);
    }

    @Override
    public int computeHeight() {
        return padding.top + frameWidth() * 9 / 16 + getPadding() * 2 + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + frameWidth() + getPadding() * 2 + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        rect.set(getPadding(), getPadding(), getPadding() + frameWidth(), getPadding() + frameWidth() * 9 / 16f);
        framePaint.setColor(0x1a888888);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(10), AndroidUtilities.dp(10), framePaint);
        labelPaint.setColor(0xff888888);
        final CharSequence label = TextUtils.ellipsize(embed.url == null ? "" : embed.url, labelPaint, frameWidth() - AndroidUtilities.dp(16), TextUtils.TruncateAt.MIDDLE);
        final float w = labelPaint.measureText(label, 0, label.length());
        canvas.drawText(label, 0, label.length(), rect.centerX() - w / 2f, rect.centerY(), labelPaint);
    }
}
