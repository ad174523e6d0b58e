package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.ActionBar.ActionBarPreDrawListener;
import org.telegram.ui.ActionBar.BatchSender;
import org.telegram.ui.Cells.ChatCellView;

/**
 * Kind 8: a keyboard animation (BatchSender) ended. Kind 28: a cell's layout transition started by
 * an ActionBarPreDrawListener (mode 1) ended, and the cell shows its new layout.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 8) {
            ((BatchSender) target).onAnimationEnd();
            return;
        }
        ChatCellView cell = (ChatCellView) ((refs.ViewRef) ((ActionBarPreDrawListener) target).target).target;
        cell.getTransitionParams().resetAnimation();
        cell.invalidate();
    }
}
