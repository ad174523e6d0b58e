/*
 * Extends PhotoBlock to show a video. The document is looked up once by video_id through params,
 * and its thumbs are handed to the photo block as the picture. onDraw lets the photo block draw
 * first, then overlays a translucent dark circle with a white triangle centred on the media box.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/** A video of a rich message: its thumbnail as a photo block shows it, with a play mark in the middle. */
public class VideoBlock extends PhotoBlock {
    public final TLRPC.Document document;
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path play = new Path();

    public VideoBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockVideo video, boolean first) {
        // The private constructor lets the single lookup feed both the super call and the document
        // field. An unknown id leaves document null and passes no thumbs.
        this(params, padding, maxWidth, video, first, params.findDocument(video.video_id));
    }

    private VideoBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockVideo video, boolean first, TLRPC.Document document) {
        super(params, padding, maxWidth, video, first, document != null ? document.thumbs : null, video.spoiler);
        this.document = document;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = mediaBoxWidth() / 2f;
        // For example, with dp(6) as 6 px, a block that is not first with a 200 px media box gives
        // cy = 106.
        final float cy = AndroidUtilities.dp(first ? 0 : 6) + mediaBoxHeight() / 2f;
        final float r = AndroidUtilities.dp(22);
        playPaint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, r, playPaint);
        // rewind clears the reused Path so each frame builds the triangle anew.
        play.rewind();
        // With r = 22 px, the points are (cx-6.6, cy-9.9), (cx+11, cy) and (cx-6.6, cy+9.9): a
        // right-pointing triangle 0.9r tall.
        play.moveTo(cx - r * 0.3f, cy - r * 0.45f);
        play.lineTo(cx + r * 0.5f, cy);
        play.lineTo(cx - r * 0.3f, cy + r * 0.45f);
        play.close();
        playPaint.setColor(0xffffffff);
        canvas.drawPath(play, playPaint);
    }
}
