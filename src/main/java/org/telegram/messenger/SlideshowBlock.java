/*
 * Lays out a slideshow page block as one image box sized by the widest item, and switches which
 * item fills that box on a tap. The constructor adds one ImageReceiver per item to the inherited
 * images list. current indexes into that list and is read by both onDraw and onTouchEvent. After
 * each change, a redraw is requested through attachedView.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/**
 * Photos and videos shown one at a time, with a dot for each under the image; a tap on the end
 * half shows the next, on the start half the previous.
 */
public class SlideshowBlock extends PhotoBlock {
    public final TL_iv.pageBlockSlideshow slideshow;
    /**
     * Stays within 0..size-1 because onTouchEvent wraps it with a modulo.
     */
    public int current;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideshowBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockSlideshow slideshow, boolean first) {
        super(params, padding, maxWidth, slideshow, first, null, false);
        this.slideshow = slideshow;
        float ratio = 0;
        for (TL_iv.PageBlock item : slideshow.items) {
            final ImageReceiver receiver = new ImageReceiver();
            receiver.setRoundRadius(AndroidUtilities.dp(8));
            final TLRPC.PhotoSize size = bindImage(receiver, CollageBlock.sizesOf(params, item));
            // Items without a positive height are left out of the ratio but still get a receiver,
            // so the dots count every item.
            if (size != null && size.h > 0) {
                // The widest aspect ratio wins; for example, a 1280x720 photo and a 600x800 one
                // give about 1.78.
                ratio = Math.max(ratio, size.w / (float) size.h);
            }
            images.add(receiver);
        }
        if (ratio > 0) {
            // The box is stored as that ratio over a height of 1000, so 1.7778 gives 1777x1000
            // after the cast truncates. With no usable size, the parent's media size stays.
            mediaWidth = (int) (ratio * 1000);
            mediaHeight = 1000;
        }
    }

    @Override
    public int computeHeight() {
        // The extra 14dp below the image holds the dot row: the dots are centered 10dp under the
        // image with a 3dp radius.
        return super.computeHeight() + AndroidUtilities.dp(14);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float top = AndroidUtilities.dp(first ? 0 : 6);
        if (!images.isEmpty()) {
            drawMedia(canvas, images.get(current), 0, top, mediaBoxWidth(), mediaBoxHeight(), false);
        }
        final float r = AndroidUtilities.dp(3);
        final float step = AndroidUtilities.dp(10);
        // The row is centered. The first dot starts half the row's span left of center, so 3 dots
        // at 10dp steps sit at center-10dp, center and center+10dp.
        float x = mediaBoxWidth() / 2f - (images.size() - 1) * step / 2f;
        final float y = top + mediaBoxHeight() + AndroidUtilities.dp(10);
        for (int i = 0; i < images.size(); i++, x += step) {
            dotPaint.setColor(i == current ? 0xff3390ec : 0x66888888);
            canvas.drawCircle(x, y, r, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With fewer than two items the touch is not consumed, so it passes on to others.
        if (images.size() < 2) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // In RTL the comparison is flipped, so there the left half moves forward.
            final boolean forward = (event.getX() > mediaBoxWidth() / 2f) != params.isRtl();
            // Stepping back adds size-1 instead of subtracting 1, which keeps the sum non-negative
            // for the modulo; with 3 items, current 0 goes to 2.
            current = (current + (forward ? 1 : images.size() - 1)) % images.size();
            if (attachedView != null) {
                attachedView.invalidate();
            }
        }
        // Every event is claimed, including ACTION_DOWN, so that the ACTION_UP that changes the
        // item is delivered here.
        return true;
    }
}
