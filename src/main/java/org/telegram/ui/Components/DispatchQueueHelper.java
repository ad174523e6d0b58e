package org.telegram.ui.Components;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/**
 * A popup that zooms in and fades over a dimmed background: the view that scales, the background
 * and overlay redrawn with it, and how far it is shown (0 to 1).
 */
public class DispatchQueueHelper {
    public final View scaleView;
    public final View backgroundView;
    public final View overlayView;
    public float scale;

    public DispatchQueueHelper(View scaleView, View backgroundView, View overlayView) {
        this.scaleView = scaleView;
        this.backgroundView = backgroundView;
        this.overlayView = overlayView;
    }

    /** Runs the task once the current frame is done, on the UI thread. */
    public static void schedule(Runnable task) {
        AndroidUtilities.runOnUIThread(task);
    }
}
