package org.telegram.ui.Components;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** Tells the user of a failed request. */
public class AlertsCreator {
    private AlertsCreator() {
    }

    /** Shows the error's text over the fragment, or globally when the fragment has no view. */
    public static void processError(int account, TLRPC.TL_error error, BaseFragment fragment, TLObject request) {
        if (error == null) {
            return;
        }
        if (fragment != null && fragment.getLayoutContainer() != null) {
            BulletinFactory.of(fragment).showForError(error, false);
        } else {
            BulletinFactory.showError(error);
        }
    }
}
