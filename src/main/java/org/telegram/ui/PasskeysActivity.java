package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.w31;

/** The account's passkeys screen: its list (a) and the passkeys it shows (b). */
public class PasskeysActivity extends BaseFragment {
    public w31 a;
    public final ArrayList b = new ArrayList();

    /**
     * The delete action of a passkey's menu: it leaves the list at once and the deletion is sent;
     * a refusal puts it back where it stood (ResponseCallback 3).
     */
    public static void onPasskeyAction(PasskeysActivity activity, TL_account.Passkey passkey, String action, int account) {
        int index = activity.b.indexOf(passkey);
        if (index < 0) {
            return;
        }
        activity.b.remove(index);
        activity.a.f3.O(true);
        TL_account.deletePasskey request = new TL_account.deletePasskey();
        request.id = passkey.id;
        ConnectionsManager.getInstance(account).sendRequestTyped(request, AndroidUtilities::runOnUIThread,
                new app.translation.ResponseCallback(activity, index, passkey, 3), 0);
    }
}
