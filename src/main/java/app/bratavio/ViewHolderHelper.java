package app.bratavio;

import android.view.View;

/** Keeps a view that shows a holder's state, redrawn when the state changes. */
public class ViewHolderHelper {
    public View view;

    public static void refreshHolder(ViewHolderHelper helper) {
        if (helper.view != null) {
            helper.view.requestLayout();
            helper.view.invalidate();
        }
    }
}
