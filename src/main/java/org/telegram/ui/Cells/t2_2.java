package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.DialogsActivity;

/**
 * The short name of {@link DialogCell} as the chat lists make it. Short names: v2 the divider
 * below the row, w2 the divider across the full width, h0 binds a dialog, E redraws the row, l0
 * rebinds after an update.
 */
public class t2_2 extends DialogCell {
    public final DialogsActivity parentFragment;
    public final int currentAccount;
    public final ThemeResourceProvider resourcesProvider;
    public boolean v2;
    public boolean w2;
    public TLRPC.Dialog dialog;

    public t2_2(DialogsActivity fragment, Context context, boolean needCheck, int account, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.parentFragment = fragment;
        this.currentAccount = account;
        this.resourcesProvider = resourcesProvider;
        this.selectable = needCheck;
    }

    /** Binds the row to a dialog (with its message id and date, 0 when the dialog's own). */
    public void h0(TLRPC.Dialog dialog, int messageId, int date) {
        this.dialog = dialog;
        this.dialogId = dialog == null ? 0 : dialog.id;
    }

    public void E() {
        requestLayout();
        invalidate();
    }

    /**
     * An update (mask) of the account's dialogs arrived: the row rebinds when its dialog was
     * replaced, and says so.
     */
    public boolean l0(int mask, boolean animated) {
        TLRPC.Dialog current = org.telegram.messenger.MessagesController.getInstance(currentAccount).Q0(dialogId);
        if (current == null || current == dialog) {
            return false;
        }
        h0(current, 0, 0);
        E();
        return true;
    }
}
