package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/**
 * A photo of a rich message, as wide as the layout allows at its own aspect ratio (at most 4:5
 * tall), with rounded corners; the image shows once its file is on the device, a tinted box until
 * then. A spoiler photo stays covered until tapped. first: no block comes before it.
 */
public class PhotoBlock extends BaseMessageBlock {
    public final TL_iv.PageBlock block;
    public final boolean first;
    public final ImageReceiver imageReceiver = new ImageReceiver();
    /** A gallery's images (collage, slideshow), attached and detached with the block. */
    public final ArrayList<ImageReceiver> images = new ArrayList<>();
    public int mediaWidth = 1;
    public int mediaHeight = 1;
    public boolean spoilerCovered;
    protected final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF rect = new RectF();

    public PhotoBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockPhoto photo, boolean first) {
        this(params, padding, maxWidth, photo, first, params.findPhoto(photo.photo_id) != null ? params.findPhoto(photo.photo_id).sizes : null, photo.spoiler);
    }

    protected PhotoBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.PageBlock block, boolean first, ArrayList<TLRPC.PhotoSize> sizes, boolean spoiler) {
        super(params, padding, maxWidth);
        this.block = block;
        this.first = first;
        this.spoilerCovered = spoiler;
        final TLRPC.PhotoSize size = bindImage(imageReceiver, sizes);
        if (size != null && size.w > 0 && size.h > 0) {
            mediaWidth = size.w;
            mediaHeight = size.h;
        }
        imageReceiver.setRoundRadius(AndroidUtilities.dp(8));
    }

    /** Sets the largest size of the list whose file is on the device as the image; returns the size that gives the aspect ratio. */
    public static TLRPC.PhotoSize bindImage(ImageReceiver receiver, ArrayList<TLRPC.PhotoSize> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        final TLRPC.PhotoSize largest = FileLoader.getClosestPhotoSizeWithSize(sizes, AndroidUtilities.getPhotoSize(false), false, null, false);
        TLRPC.PhotoSize shown = null;
        for (TLRPC.PhotoSize size : sizes) {
            final File file = FileLoader.getPathToAttach(size, null, true, false);
            if (file != null && file.exists() && (shown == null || size.w * size.h > shown.w * shown.h)) {
                shown = size;
            }
        }
        if (shown != null) {
            receiver.setImage(FileLoader.getPathToAttach(shown, null, true, false), null);
        }
        return largest != null ? largest : shown;
    }

    /** The aspect ratio, width over height. */
    public float ratio() {
        return mediaWidth / (float) Math.max(1, mediaHeight);
    }

    public int mediaBoxWidth() {
        return Math.max(1, maxWidth - padding.left - padding.right);
    }

    public int mediaBoxHeight() {
        final int width = mediaBoxWidth();
        return Math.min((int) (width / ratio()), width * 5 / 4);
    }

    @Override
    public int computeHeight() {
        return padding.top + AndroidUtilities.dp(first ? 0 : 6) + mediaBoxHeight() + AndroidUtilities.dp(6) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + mediaBoxWidth() + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float top = AndroidUtilities.dp(first ? 0 : 6);
        drawMedia(canvas, imageReceiver, 0, top, mediaBoxWidth(), mediaBoxHeight(), spoilerCovered);
    }

    /** Draws an image in the box, over a tinted placeholder, covered when it is a hidden spoiler. */
    public void drawMedia(Canvas canvas, ImageReceiver receiver, float x, float y, float w, float h, boolean covered) {
        rect.set(x, y, x + w, y + h);
        placeholderPaint.setColor(0x22888888);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), placeholderPaint);
        receiver.setImageCoords(x, y, w, h);
        receiver.draw(canvas);
        if (covered) {
            placeholderPaint.setColor(0xee808080);
            canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), placeholderPaint);
        }
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        imageReceiver.setParentView(view);
        imageReceiver.onAttachedToWindow();
        for (ImageReceiver receiver : images) {
            receiver.setParentView(view);
            receiver.onAttachedToWindow();
        }
    }

    @Override
    public void onDetach() {
        imageReceiver.onDetachedFromWindow();
        for (ImageReceiver receiver : images) {
            receiver.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!spoilerCovered) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            spoilerCovered = false;
            if (attachedView != null) {
                attachedView.invalidate();
            }
        }
        return true;
    }
}
