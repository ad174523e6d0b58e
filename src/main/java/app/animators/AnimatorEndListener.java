package app.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.chatinfo.CommunityInfoFragment;

/**
 * End listener of the community screen's upload-spinner fade (mode 15): once the fade out has run to
 * its end, the spinner and the avatar layer stop showing; a fade in leaves them shown.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    public final boolean show;

    public AnimatorEndListener(int mode, Object target, boolean show) {
        this.mode = mode;
        this.target = target;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CommunityInfoFragment fragment = (CommunityInfoFragment) target;
        if (fragment.animatorSet == null || !fragment.animatorSet.equals(animation)) {
            return;
        }
        if (!show) {
            fragment.progressView.setVisibility(View.INVISIBLE);
            fragment.avatarView.setVisibility(View.INVISIBLE);
        }
        fragment.animatorSet = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        CommunityInfoFragment fragment = (CommunityInfoFragment) target;
        if (fragment.animatorSet != null && fragment.animatorSet.equals(animation)) {
            fragment.animatorSet = null;
        }
    }
}
