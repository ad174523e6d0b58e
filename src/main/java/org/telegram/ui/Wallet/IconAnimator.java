/*
 * A Runnable posted against a BouncingIconView. Kind 0 eases its rotation back to 0 over 120 ms.
 * Any other kind scales it back to 1 over 260 ms with an overshoot of tension 2, so it springs
 * slightly past full size before settling.
 */
package org.telegram.ui.Wallet;

import android.view.animation.OvershootInterpolator;

public final class IconAnimator implements Runnable {
    public final int kind;

    public final BouncingIconView target;

    public IconAnimator(BouncingIconView bouncingIconView, int i) {
        this.kind = i;
        this.target = bouncingIconView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.animate().rotation(0.0f).setDuration(120L).start();
                return;
            default:
                this.target.animate().scaleX(1.0f).scaleY(1.0f).setDuration(260L).setInterpolator(new OvershootInterpolator(2.0f)).start();
                return;
        }
    }
}
