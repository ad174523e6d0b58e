package app.animation.listeners;

import android.app.Dialog;
import android.content.Context;

import org.telegram.ui.Components.ListAdapter;

/** A profile sheet with a grid list: a row's u gives its spans, else the layout manager's span count. */
public class ProfileDialog extends Dialog {
    public final int currentAccount;
    public final long dialogId;
    public s4.r_2 layoutManager;
    public ListAdapter listAdapter;

    public ProfileDialog(Context context, int currentAccount, long dialogId) {
        super(context);
        this.currentAccount = currentAccount;
        this.dialogId = dialogId;
    }
}
