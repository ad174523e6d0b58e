package app.camera;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import animation.TransitionAnimator;

/**
 * The camera screen: its overlay (shown and hidden through transitionAnimator), the theme mode its
 * sizes follow and the index of the colour in use.
 */
public class CameraScreen extends FrameLayout {
    public TransitionAnimator transitionAnimator;
    public View overlayView;
    public int themeMode;
    public int colorIndex;

    public CameraScreen(Context context) {
        super(context);
    }
}
