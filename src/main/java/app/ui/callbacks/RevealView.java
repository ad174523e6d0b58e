/*
 * Keeps reveal state in public fields that callers drive; the class's own code never reads them.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

/** A view revealed from 0 to 1. */
public class RevealView extends View {
    public android.animation.Animator revealAnimator;
    public float revealProgress;

    public RevealView(Context context) {
        super(context);
    }
}
