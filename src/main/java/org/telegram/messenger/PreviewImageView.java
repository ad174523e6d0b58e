package org.telegram.messenger;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** Shows one image (imageReceiver) over its whole size; redrawn once the image is ready. */
public class PreviewImageView extends View {
    public final ImageReceiver imageReceiver = new ImageReceiver(this);
    public boolean imageReady;

    public PreviewImageView(Context context) {
        super(context);
    }

    /** The image changed (ready: it can be drawn now). */
    public void invalidateImage(boolean ready) {
        imageReady = ready;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        imageReceiver.setImageCoords(0, 0, getWidth(), getHeight());
        imageReceiver.draw(canvas);
    }
}
