package org.telegram.ui.Wallet;

import android.app.Dialog;
import android.view.View;

/**
 * A sheet's cancel or close button. On a bot's wallet sheet (a ThrottleState) taps inside the
 * first 700 ms, or while a send runs, are ignored; otherwise the bot hears that the sheet ended
 * without a result (once) and the sheet closes. On any other sheet the button just closes it.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SheetClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof ThrottleState) {
            ThrottleState state = (ThrottleState) target;
            if (state.isWithinGuardWindow() || state.animating) {
                return;
            }
            if (!state.scheduled) {
                state.scheduled = true;
                state.host.onClosed();
            }
            state.owner.dismiss();
        } else if (target instanceof Dialog) {
            ((Dialog) target).dismiss();
        }
    }
}
