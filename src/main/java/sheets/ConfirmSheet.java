package sheets;

import android.app.Dialog;
import android.content.Context;

/** A sheet that asks to confirm an action; dismissed once it is closed. */
public class ConfirmSheet extends Dialog {
    public boolean dismissed;

    public ConfirmSheet(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        dismissed = true;
        super.dismiss();
    }
}
