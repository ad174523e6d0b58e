package stickers;

import android.content.Context;
import android.view.View;

/** A view of an animated sticker: its renderer moves to the next frame and the view redraws (DispatchRunnable kind 11). */
public class AnimatedView extends View {
    public FrameRenderer frameRenderer;

    public AnimatedView(Context context) {
        super(context);
    }
}
