package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * A view that a wallet card flies out of (WalletCardDialog): bounds is where the card starts, in the
 * view's own coordinates; while the card is out (eject progress 1) what the view holds fades away.
 */
public class EjectableView extends FrameLayout {
    public final RectF bounds = new RectF();
    public float ejectProgress;

    public EjectableView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds.set(0, 0, right - left, bottom - top);
    }

    public void setEjectProgress(float progress) {
        ejectProgress = progress;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(1f - progress);
        }
    }
}
