package app.drawing;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Runs once the camera may be used (kind 6): the share screen of the account's own link opens
 * over the fragment, where the scanner can start at once.
 */
public final class TimedGate implements Runnable {
    public final int account;
    public final BaseFragment fragment;
    public final int kind;

    public TimedGate(int account, BaseFragment fragment, int kind) {
        this.account = account;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShareLinkFragment shareFragment = new ShareLinkFragment(null);
        shareFragment.currentAccount = account;
        fragment.presentFragment(shareFragment);
    }
}
