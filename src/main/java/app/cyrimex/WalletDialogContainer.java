package app.cyrimex;

import android.app.Dialog;
import android.content.Context;

/** The dialog of a media block's settings, which its menu and buttons close. */
public class WalletDialogContainer extends Dialog {
    public WalletDialogContainer(Context context) {
        super(context);
    }
}
