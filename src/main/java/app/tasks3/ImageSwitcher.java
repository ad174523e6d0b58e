package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Switches between two images: the next one fades in over the current one, then they swap. */
public class ImageSwitcher extends FrameLayout {
    public ImageView currentImage;
    public ImageView nextImage;
    public android.animation.Animator switchAnimator;

    public ImageSwitcher(Context context) {
        super(context);
        currentImage = new ImageView(context);
        nextImage = new ImageView(context);
        addView(currentImage);
        addView(nextImage);
    }
}
