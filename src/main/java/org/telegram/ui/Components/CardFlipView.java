package org.telegram.ui.Components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.SnapshotImageView;

/**
 * The round video's preview that turns over like a card when the camera switches: the preview
 * (contentView) hides behind a still of its last frame (snapshotView) while it turns, and shows
 * again once the turn has ended and the new camera's first frame is in.
 */
public class CardFlipView extends FrameLayout {
    public final FrameLayout contentView;
    public final SnapshotImageView snapshotView;
    public Bitmap lastFrame;
    /** Counts the flips, so that listeners of an earlier one can tell they are stale. */
    public int flipGeneration;
    public ValueAnimator flipAnimator;
    public long flipStartTime;
    public boolean flipStarted;
    public boolean flipMidpointPassed;
    public boolean newFrameReady;
    public boolean flipEnded;
    public boolean snapshotShown;

    public CardFlipView(Context context) {
        super(context);
        contentView = new FrameLayout(context);
        addView(contentView, new LayoutParams(-1, -1));
        snapshotView = new SnapshotImageView(context);
        snapshotView.setAlpha(0f);
        addView(snapshotView, new LayoutParams(-1, -1));
    }

    public void setPreviewVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Once the turn has ended and a new frame is in, the preview shows and the still fades out. */
    public void updateState() {
        if (flipStarted && flipEnded && newFrameReady) {
            flipStarted = false;
            setPreviewVisible(true);
            if (snapshotShown) {
                snapshotShown = false;
                snapshotView.animate().alpha(0f).setDuration(150).start();
            }
        }
    }
}
