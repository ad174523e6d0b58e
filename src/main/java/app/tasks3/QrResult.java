package app.tasks3;

import android.graphics.PointF;

/** A QR code's text and its corners, each as a fraction of the frame's size. */
public final class QrResult {
    public final String text;
    public final PointF[] points;

    public QrResult(String text, PointF[] points) {
        this.text = text;
        this.points = points;
    }
}
