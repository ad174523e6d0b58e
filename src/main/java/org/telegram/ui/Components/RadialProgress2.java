/*
 * Holds the state of a round media button (icon, progress, colour keys, radius, alpha and an
 * overlay image source) and paints it onto a canvas when draw is called. Each setter that changes
 * the look calls parent.invalidate(), and draw takes its centre and fallback radius from the
 * progress rect, so that rect must be set first. n, r, g, e and f only forward to the named
 * methods. The attach and detach calls track attachment in attached.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A round button with a media icon (play, pause, download, cancel, file) and, while loading, a
 * progress arc, drawn into its parent view. Short names (the ones some callers use): r progress
 * rect, g colours, e/f attached/detached, h/i/j image overlay, n parent, E overriding alpha.
 */
public class RadialProgress2 {
    /**
     * The icon values that draw switches on; ICON_NONE draws only the circle, and with no progress
     * nothing is drawn at all.
     */
    public static final int ICON_PLAY = 0, ICON_PAUSE = 1, ICON_DOWNLOAD = 2, ICON_CANCEL = 3, ICON_NONE = 4, ICON_FILE = 5;

    public View parent;
    private final ThemeResourceProvider resourcesProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int circleRadius;
    private int icon = ICON_NONE;
    private float progress;
    /**
     * -1 means no key is set; color() turns any negative key into a fixed fallback colour instead
     * of asking the theme.
     */
    private int circleColorKey = -1, circlePressedColorKey = -1, iconColorKey = -1, iconPressedColorKey = -1;
    /** Overrides the icon colour when not 0. */
    public int iconColor;
    /** The alpha (0 to 1) the whole button is drawn with. */
    public float E = 1f;
    public boolean attached;
    /** The image shown inside the circle: a web URL, or thumbs of a document. */
    public String overlayUrl;
    public TLRPC.PhotoSize overlayThumb, overlaySmallThumb;
    public TLRPC.Document overlayDocument;
    public Object overlayParent;

    public RadialProgress2(View parent, ThemeResourceProvider resourcesProvider) {
        this.parent = parent;
        this.resourcesProvider = resourcesProvider;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    public void n(View parent) {
        setParent(parent);
    }

    public void setCircleRadius(int radius) {
        circleRadius = radius;
        invalidate();
    }

    public void setProgressRect(int left, int top, int right, int bottom) {
        rect.set(left, top, right, bottom);
    }

    public void r(int left, int top, int right, int bottom) {
        setProgressRect(left, top, right, bottom);
    }

    /** Colour keys of the circle and the icon, plain and pressed. */
    public void setColors(int circleKey, int circlePressedKey, int iconKey, int iconPressedKey) {
        circleColorKey = circleKey;
        circlePressedColorKey = circlePressedKey;
        iconColorKey = iconKey;
        iconPressedColorKey = iconPressedKey;
        invalidate();
    }

    public void g(int circleKey, int circlePressedKey, int iconKey, int iconPressedKey) {
        setColors(circleKey, circlePressedKey, iconKey, iconPressedKey);
    }

    public void setIcon(int icon, boolean ifSame, boolean animated) {
        // With ifSame true the redraw is forced even when the icon is unchanged; otherwise an
        // unchanged icon returns early.
        if (this.icon == icon && !ifSame) {
            return;
        }
        this.icon = icon;
        invalidate();
    }

    public int getIcon() {
        return icon;
    }

    public void setProgress(boolean animated, float value) {
        // The value is clamped to 0..1, so 1.3 draws a full ring and -0.2 draws none.
        progress = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public void onAttachedToWindow() {
        attached = true;
    }

    public void e() {
        onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        attached = false;
    }

    /** The view it was drawn in went away: it stops there, unless it is drawn in another view. */
    public void onDetach(View view) {
        // A null parent, or the same view, means nothing else draws this button, so it is marked
        // detached. A different view means the button has moved to it, so it stays attached.
        if (parent == null || parent == view) {
            onDetachedFromWindow();
        }
    }

    public void f() {
        onDetachedFromWindow();
    }

    public void h(String url) {
        // Clearing first leaves only one overlay source set, so a URL never lingers beside the
        // thumbs of a document.
        clearOverlay();
        overlayUrl = url;
    }

    public void i(TLRPC.PhotoSize thumb, TLRPC.Document document, Object parentObject) {
        clearOverlay();
        overlayThumb = thumb;
        overlayDocument = document;
        overlayParent = parentObject;
    }

    public void j(TLRPC.PhotoSize thumb, TLRPC.PhotoSize smallThumb, TLRPC.Document document, MessageObject parentObject) {
        // i clears the overlay, so the small thumb must be set after that call or it would be
        // wiped.
        i(thumb, document, parentObject);
        overlaySmallThumb = smallThumb;
    }

    private void clearOverlay() {
        overlayUrl = null;
        overlayThumb = overlaySmallThumb = null;
        overlayDocument = null;
        overlayParent = null;
    }

    private int color(int key) {
        return key < 0 ? 0xff3a8ee6 : Theme.getColor(key, resourcesProvider);
    }

    private void invalidate() {
        if (parent != null) {
            parent.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (icon == ICON_NONE && progress == 0f) {
            return;
        }
        float cx = rect.centerX(), cy = rect.centerY();
        // A set circleRadius wins; otherwise the radius is half the smaller side of the rect, so a
        // 40 by 48 rect gives 20.
        float r = circleRadius > 0 ? circleRadius : Math.min(rect.width(), rect.height()) / 2f;
        // E is clamped to 0..1, scaled to 0..255, then multiplied into each colour's own alpha: an
        // E of 0.5 with an opaque colour gives 127.
        int alpha = (int) (255 * Math.max(0f, Math.min(1f, E)));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(circleColorKey));
        paint.setAlpha(alpha * paint.getAlpha() / 255);
        canvas.drawCircle(cx, cy, r, paint);

        // When iconColor is not 0 it replaces the themed icon colour. The alpha step is repeated
        // because setColor replaces the alpha set before.
        paint.setColor(iconColor != 0 ? iconColor : color(iconColorKey));
        paint.setAlpha(alpha * paint.getAlpha() / 255);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Icon shapes scale with the radius: an r of 20 gives an s of 8, so the play triangle
        // spans cx-4.8 to cx+8 and is 16 pixels tall.
        float s = r * 0.4f;
        switch (icon) {
            case ICON_PLAY: {
                android.graphics.Path path = new android.graphics.Path();
                path.moveTo(cx - s * 0.6f, cy - s);
                path.lineTo(cx + s, cy);
                path.lineTo(cx - s * 0.6f, cy + s);
                path.close();
                canvas.drawPath(path, paint);
                break;
            }
            case ICON_PAUSE:
                canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.2f, cy + s, paint);
                canvas.drawRect(cx + s * 0.2f, cy - s, cx + s * 0.8f, cy + s, paint);
                break;
            case ICON_DOWNLOAD:
                // drawLine uses the stroke width and round caps set above even while the style is
                // FILL.
                canvas.drawLine(cx, cy - s, cx, cy + s, paint);
                canvas.drawLine(cx - s * 0.7f, cy + s * 0.3f, cx, cy + s, paint);
                canvas.drawLine(cx + s * 0.7f, cy + s * 0.3f, cx, cy + s, paint);
                break;
            case ICON_CANCEL:
                canvas.drawLine(cx - s * 0.7f, cy - s * 0.7f, cx + s * 0.7f, cy + s * 0.7f, paint);
                canvas.drawLine(cx - s * 0.7f, cy + s * 0.7f, cx + s * 0.7f, cy - s * 0.7f, paint);
                break;
            case ICON_FILE:
                canvas.drawRect(cx - s * 0.7f, cy - s, cx + s * 0.7f, cy + s, paint);
                break;
            default:
                break;
        }
        if (icon == ICON_CANCEL && progress > 0f) {
            // The style switches to STROKE only for the ring; the next draw sets FILL again before
            // painting the circle.
            paint.setStyle(Paint.Style.STROKE);
            float inset = AndroidUtilities.dp(3);
            // The ring sits 3dp inside the circle and starts at the top (-90 degrees), sweeping
            // clockwise by 360 times progress, so a progress of 0.25 draws a quarter.
            canvas.drawArc(cx - r + inset, cy - r + inset, cx + r - inset, cy + r - inset, -90, 360 * progress, false, paint);
        }
    }
}
