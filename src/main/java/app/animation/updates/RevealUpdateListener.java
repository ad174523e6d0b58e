package app.animation.updates;

import android.animation.ValueAnimator;

import app.drawing.ShareLinkFragment;

/** Follows a screen's animation; kind picks the screen. Kind 2: a share link's card is revealed as the screen opens or closes. */
public final class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int kind;

    public RevealUpdateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 2) {
            ShareLinkFragment fragment = (ShareLinkFragment) owner;
            if (fragment.previewView != null) {
                fragment.previewView.setReveal((float) animation.getAnimatedValue());
            }
        }
    }
}
