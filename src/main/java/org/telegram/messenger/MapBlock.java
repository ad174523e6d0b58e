/*
 * Shows a map block without tiles: its width and height (or 3:2) become the media size, onDraw
 * adds a red pin and the coordinates over the frame PhotoBlock draws, and a tap hands a geo: link
 * to BrowserLauncher.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.MotionEvent;

import java.util.Locale;

import org.telegram.tgnet.tl.TL_iv;

/**
 * A place on a map: a box at the block's w:h, with a pin and the coordinates (no map tiles are
 * fetched); a tap opens the place in a maps app (geo: link).
 */
public class MapBlock extends PhotoBlock {
    public final TL_iv.pageBlockMap map;
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public MapBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockMap map) {
        super(params, padding, maxWidth, map, false, null, false);
        this.map = map;
        // Missing or zero sizes fall back to a 3:2 ratio; either way these values replace the ones
        // the super constructor set.
        if (map.w > 0 && map.h > 0) {
            mediaWidth = map.w;
            mediaHeight = map.h;
        } else {
            mediaWidth = 3;
            mediaHeight = 2;
        }
        labelPaint.setTextSize(AndroidUtilities.dp(12));
    }

    public String coordinates() {
        // Locale.US keeps a decimal point whatever the device language, with five places, e.g.
        // "51.50735, -0.12776".
        return map.geo == null ? "" : String.format(Locale.US, "%.5f, %.5f", map.geo.lat, map.geo._long);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The pin and label are drawn over super's frame, centred in the media box, which starts
        // dp(6) down. The pin head sits dp(10) above the centre and the label dp(16) below it.
        super.onDraw(canvas);
        final float top = AndroidUtilities.dp(6);
        final float cx = mediaBoxWidth() / 2f;
        final float cy = top + mediaBoxHeight() / 2f;
        pinPaint.setColor(0xffe15052);
        canvas.drawCircle(cx, cy - AndroidUtilities.dp(10), AndroidUtilities.dp(8), pinPaint);
        canvas.drawRect(cx - AndroidUtilities.dp(1), cy - AndroidUtilities.dp(10), cx + AndroidUtilities.dp(1), cy, pinPaint);
        labelPaint.setColor(0xff555555);
        final String text = coordinates();
        canvas.drawText(text, cx - labelPaint.measureText(text) / 2f, cy + AndroidUtilities.dp(16), labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a place, events are left to others. With one, every event is consumed so that
        // ACTION_UP arrives here.
        if (map.geo == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && attachedView != null) {
            // The zoom defaults to 15 when the block has none, e.g. "geo:51.5,-0.12?z=15".
            browser.BrowserLauncher.openUrl(attachedView.getContext(), "geo:" + map.geo.lat + "," + map.geo._long + "?z=" + (map.zoom > 0 ? map.zoom : 15), false, null);
        }
        return true;
    }
}
