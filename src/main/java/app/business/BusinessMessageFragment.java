package app.business;

import org.telegram.messenger.ButtonFactory;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;

/** The screen of a business message (greeting or away message). */
public class BusinessMessageFragment extends BusinessEditFragment {

    /**
     * The answer to saving: an error resets the button and shows it, TL_boolFalse shows the
     * fixed failure text, anything else closes the screen.
     */
    public static void onSaveResponse(BusinessMessageFragment fragment, TLRPC.TL_error error, TLObject response) {
        if (error != null) {
            fragment.doneButton.setLoading(false);
            BulletinFactory.showError(error);
        } else if (response instanceof TLRPC.TL_boolFalse) {
            fragment.doneButton.setLoading(false);
            ButtonFactory.showMessage(null, 2131743880, BulletinFactory.of(fragment), null);
        } else {
            fragment.finishFragment();
        }
    }
}
