package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.gn;

/** A step the main screen runs later; kind 5: after a paid invoice, the chat with the bot opens. */
public final class DeferredAction implements Runnable {
    public final LaunchActivity activity;
    public final long id;
    public final long extra;
    public final int kind;

    public DeferredAction(LaunchActivity activity, long id, long extra, int kind) {
        this.activity = activity;
        this.id = id;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 5 || id == 0) {
            return;
        }
        BaseFragment last = LaunchActivity.getLastFragment();
        if (last != null) {
            last.presentFragment(gn.ya(id));
        }
    }
}
