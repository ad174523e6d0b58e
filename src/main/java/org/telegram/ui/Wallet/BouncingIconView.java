package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.ImageView;

/**
 * An icon that gives under the finger: pressed, it shrinks and tilts; released, it turns back and
 * springs to full size ({@link IconAnimator}).
 */
public class BouncingIconView extends ImageView {

    public BouncingIconView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        boolean changed = pressed != isPressed();
        super.setPressed(pressed);
        if (!changed) {
            return;
        }
        if (pressed) {
            animate().cancel();
            animate().scaleX(0.85f).scaleY(0.85f).rotation(-8.0f).setDuration(100L).start();
        } else {
            post(new IconAnimator(this, 0));
            post(new IconAnimator(this, 1));
        }
    }
}
