/*
 * Draws an audio block as a filled circle with a white play triangle, with the file name to its
 * right. Width and height come from the padding, a 56dp button column and the measured name.
 * getMessageObject fetches the local message the layout made for this block.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/**
 * An audio file of a rich message: a play button and the file's name. The layout makes a local
 * message for it (audioMessageByBlock) so it plays as a regular attachment.
 */
public class AudioBlock extends BaseMessageBlock {
    public final TL_iv.pageBlockAudio audio;
    public final TLRPC.Document document;
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path play = new Path();

    public AudioBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockAudio audio) {
        super(params, padding, maxWidth);
        this.audio = audio;
        // The document may be missing, and then name() falls back to "Audio".
        this.document = params.findDocument(audio.audio_id);
        namePaint.setTextSize(AndroidUtilities.dp(15));
        namePaint.setTypeface(AndroidUtilities.getTypeface());
    }

    public MessageObject getMessageObject() {
        return params.audioMessageByBlock.get(audio);
    }

    public String name() {
        final String name = document != null ? FileLoader.getDocumentFileName(document) : null;
        return TextUtils.isEmpty(name) ? "Audio" : name;
    }

    @Override
    public int computeHeight() {
        // The height is fixed: the 44dp circle (radius 22dp) is centred 28dp down a 56dp row.
        return padding.top + AndroidUtilities.dp(56) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        // Measures the full, unellipsized name, so the block asks for room for the whole name.
        return padding.left + AndroidUtilities.dp(56) + (int) Math.ceil(namePaint.measureText(name())) + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float r = AndroidUtilities.dp(22);
        final float cx = r;
        final float cy = AndroidUtilities.dp(28);
        // Uses the link colour, or a fixed blue when linkColor is 0.
        buttonPaint.setColor(params.textPaint.linkColor != 0 ? params.textPaint.linkColor : 0xff3390ec);
        canvas.drawCircle(cx, cy, r, buttonPaint);
        play.rewind();
        // With r = 22dp, the triangle's left edge is 6.6dp left of centre and its tip 11dp right.
        play.moveTo(cx - r * 0.3f, cy - r * 0.45f);
        play.lineTo(cx + r * 0.5f, cy);
        play.lineTo(cx - r * 0.3f, cy + r * 0.45f);
        play.close();
        buttonPaint.setColor(0xffffffff);
        canvas.drawPath(play, buttonPaint);
        namePaint.setColor(params.textPaint.getColor());
        // Kept at least 1 so ellipsize always gets a positive width.
        final int avail = Math.max(1, maxWidth - padding.left - padding.right - AndroidUtilities.dp(56));
        final CharSequence text = TextUtils.ellipsize(name(), namePaint, avail, TextUtils.TruncateAt.END);
        // Subtracting half of ascent plus descent (ascent is negative) centres the text's glyphs
        // on cy.
        canvas.drawText(text, 0, text.length(), AndroidUtilities.dp(56), cy - (namePaint.ascent() + namePaint.descent()) / 2f, namePaint);
    }
}
