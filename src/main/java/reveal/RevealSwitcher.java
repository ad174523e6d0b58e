package reveal;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Two views in one place, one shown through a circle growing from the middle (MultiModeFrameLayout
 * mode 3 clips to it): which one is coming, and how far (progress, 0 to 1) while animator runs.
 */
public class RevealSwitcher {
    public View firstView;
    public View secondView;
    public boolean showingSecond;
    public float progress;
    public ValueAnimator animator;
}
