/*
 * Stand-in for the vision library's detected barcode: its text and its corner points in the
 * frame.
 */
package vision;

import android.graphics.Point;

public class DetectedCode {
    public final String text;
    public final Point[] corners;

    public DetectedCode(String text, Point[] corners) {
        this.text = text;
        this.corners = corners;
    }
}
