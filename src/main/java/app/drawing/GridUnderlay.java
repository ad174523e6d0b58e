package app.drawing;

import android.graphics.Canvas;

import org.telegram.messenger.AndroidUtilities;

/** Paints the card's colour under the emoji list of a share link screen, so the list sits on the card. */
public final class GridUnderlay implements UnderlayConsumer {
    public final ShareLinkFragment fragment;
    public final DrawOverlayView list;

    public GridUnderlay(ShareLinkFragment fragment, DrawOverlayView list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void accept(Canvas canvas) {
        ChatThemeView preview = fragment.previewView;
        if (preview == null) {
            return;
        }
        preview.fillPaint.setColor(preview.getFillColor());
        float radius = AndroidUtilities.dp(24);
        canvas.drawRoundRect(0, 0, list.getWidth(), list.getHeight(), radius, radius, preview.fillPaint);
    }
}
