package app.migration;

import org.telegram.ui.ActionBar.BaseFragment;

/** Kind 28: a screen that may no longer be shown (its vault or account was locked) closes itself. */
public final class FragmentTask implements Runnable {
    public final BaseFragment fragment;
    public final int kind;

    public FragmentTask(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.finishFragment();
    }
}
