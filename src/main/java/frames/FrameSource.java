package frames;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Something that draws a frame (a blurred backdrop, say) into the given bounds. */
public interface FrameSource {
    void draw(Canvas canvas, RectF bounds);
}
