/*
 * Opens a link result on a fragment in two steps. The constructor used fixes the mode: the one
 * taking the fragment first makes mode 0, and the one taking the url first makes mode 1. Mode 0
 * builds its follow-up task with the url-first form and passes 0 as present's second argument. A
 * null url is the error case; otherwise, listener must be non-null.
 */
package app.drawing;

import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

public final class LinkOpenTask implements Runnable {

    // mode 0 hands a mode 1 task to HostFragment.present; mode 1 delivers the result or shows an error bulletin
    public final int mode;
    public final String url;
    public final BooleanCallback listener;
    public final BaseFragment fragment;

    public LinkOpenTask(String url, BooleanCallback listener, BaseFragment fragment) {
        this.mode = 1;
        this.url = url;
        this.listener = listener;
        this.fragment = fragment;
    }

    public LinkOpenTask(BaseFragment fragment, String url, BooleanCallback listener) {
        this.mode = 0;
        this.fragment = fragment;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                HostFragment.present(
                        this.fragment,
                        0,
                        new LinkOpenTask(this.url, this.listener, this.fragment));
                break;

            default:
                // listener is read only on this branch, so it may be null when url is null.
                if (this.url != null) {
                    this.listener.onResult(this.url);
                } else {
                    BulletinFactory.of(this.fragment)
                            .withText(
                                    LocaleController.getString(2131745862, null),
                                    LocaleController.getString(2131751106, null))
                            .show();
                }
                break;
        }
    }
}
