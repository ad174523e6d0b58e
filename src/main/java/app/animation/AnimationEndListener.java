/*
 * Runs when an animation ends and tells the callback for the given kind. The callback is cast to
 * the type that matches its kind.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.Components.HideCallback;
import org.telegram.ui.Components.InOutHost;
import org.telegram.ui.Components.ShowCallback;

/** At an animation's end tells the callback: kind 18 a panel slid in, 19 it slid out. */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final InOutHost host;
    public final Object callback;
    public final int kind;

    public AnimationEndListener(InOutHost host, Object callback, int kind) {
        this.host = host;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Kinds other than 18 and 19 do nothing at the end.
        if (kind == 18) {
            ((ShowCallback) callback).onShown(host);
        } else if (kind == 19) {
            ((HideCallback) callback).onHidden(host);
        }
    }
}
