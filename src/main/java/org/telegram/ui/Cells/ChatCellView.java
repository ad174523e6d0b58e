package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

/**
 * A message cell whose layout changes animate: the size it had is recorded (recordState), and
 * while transitionActive it goes from that to its new size as transitionProgress runs to 1.
 */
public class ChatCellView extends View {
    public final TransitionParams transitionParams = new TransitionParams();

    public ChatCellView(Context context) {
        super(context);
    }

    public TransitionParams getTransitionParams() {
        return transitionParams;
    }

    /** The cell's state before a layout change, and how far the change has gone. */
    public class TransitionParams {
        public int fromWidth;
        public int fromHeight;
        public boolean transitionActive;
        public float transitionProgress = 1f;

        public void recordState() {
            fromWidth = getWidth();
            fromHeight = getHeight();
        }

        public void resetAnimation() {
            transitionActive = false;
            transitionProgress = 1f;
        }
    }
}
