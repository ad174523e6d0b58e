/*
 * A FrameLayout whose height is forced from its width and aspectRatio; a ratio that is zero,
 * negative, NaN or infinite leaves measuring as normal.
 */
package app.media;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame that keeps its height at width / aspectRatio (aspectRatio 0: as measured). */
public class AspectRatioLayout extends FrameLayout {
    public float aspectRatio;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0 && !Float.isInfinite(aspectRatio)) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 300 with ratio 1.5 gives an exact height of 200; the int cast drops any
            // fractional pixel.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
