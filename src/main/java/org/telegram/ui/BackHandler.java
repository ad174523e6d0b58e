package org.telegram.ui;

import org.telegram.messenger.BooleanCallback;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

/**
 * Kind 15: a wallet step run from a screen ended: on success the screen closes, back to the one
 * below it (destination); an error (its text) shows on the screen, which stays.
 */
public final class BackHandler implements BooleanCallback {
    public final int kind;
    public final BaseFragment fragment;
    public final BaseFragment destination;

    public BackHandler(int kind, BaseFragment fragment, BaseFragment destination) {
        this.kind = kind;
        this.fragment = fragment;
        this.destination = destination;
    }

    @Override
    public void onResult(Object result) {
        if (kind != 15) {
            return;
        }
        if (result != null) {
            BulletinFactory.of(fragment).showError(String.valueOf(result), false);
            return;
        }
        fragment.finishFragment();
    }
}
