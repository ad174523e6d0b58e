package app.sheets;

import android.app.Dialog;
import android.content.Context;

/** A sheet that asks to confirm an action; proceed closes it and runs the action once. */
public class ConfirmSheet extends Dialog {
    public final Runnable action;
    public boolean proceeded;

    public ConfirmSheet(Context context, Runnable action) {
        super(context);
        this.action = action;
    }

    public void proceed() {
        dismiss();
        if (!proceeded) {
            proceeded = true;
            if (action != null) {
                action.run();
            }
        }
    }
}
