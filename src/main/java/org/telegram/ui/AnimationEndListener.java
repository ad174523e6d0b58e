package org.telegram.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.telegram.ui.Wallet.SearchBarLayout;

/**
 * Kind 10: the wallet search bar's open or close ended: what the new state hides is hidden (the
 * prefix while open, the field while closed), and an open field takes the keyboard.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimationEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind != 10) {
            return;
        }
        SearchBarLayout bar = (SearchBarLayout) target;
        if (bar.animator != animation) {
            return;
        }
        bar.animator = null;
        bar.prefixView.setVisibility(bar.active ? View.INVISIBLE : View.VISIBLE);
        bar.editText.setVisibility(bar.active ? View.VISIBLE : View.INVISIBLE);
        if (bar.active && !bar.ignoreFocus) {
            bar.editText.requestFocus();
            org.telegram.messenger.AndroidUtilities.showKeyboard(bar.editText);
        }
    }
}
