package app.tasks3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The editor's panel: a sliding part, two indicators and a progress shown over its content. */
public class EditorPanel extends FrameLayout {
    /** An indicator that fades in as it appears. */
    public static final class Indicator extends View {
        public float appearProgress;

        public Indicator(Context context) {
            super(context);
        }

        public void setAppearProgress(float appearProgress) {
            this.appearProgress = appearProgress;
            setAlpha(appearProgress);
        }
    }

    public final View slidingView;
    public final View contentView;
    public final View overlayView;
    public final Indicator firstIndicator;
    public final Indicator secondIndicator;
    public float progress;

    public EditorPanel(Context context) {
        super(context);
        slidingView = new View(context);
        contentView = new View(context);
        overlayView = new View(context);
        firstIndicator = new Indicator(context);
        secondIndicator = new Indicator(context);
        addView(contentView);
        addView(slidingView);
        addView(firstIndicator);
        addView(secondIndicator);
        addView(overlayView);
    }

    /** Shows the progress: the overlay fades in with it. */
    public void applyProgress() {
        overlayView.setAlpha(progress);
    }

    /** The step shown (-1: none); refresh redraws the panel with it. */
    public int currentState = -1;

    public void updateState(int state, boolean animated, boolean refresh) {
        currentState = state;
        if (refresh) {
            applyProgress();
            invalidate();
        }
    }
}
