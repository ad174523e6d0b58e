package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** The Telegram Passport form: the documents a service asks for, each opened for editing. */
public class PassportFormActivity extends BaseFragment {
    public TLRPC.TL_secureRequiredType editingType;
    public FormCallback editingCallback;
    public FormAction editingAction;
    public boolean editingCanApply;

    public void clearEditing() {
        editingType = null;
        editingCallback = null;
        editingAction = null;
    }

    /** Opens the type for editing; the callback gets the saved value, the action the removal. */
    public void openTypeActivity(TLRPC.TL_secureRequiredType type, Object value, Object documents, boolean documentOnly, FormCallback callback, FormAction action, boolean canApply) {
        editingType = type;
        editingCallback = callback;
        editingAction = action;
        editingCanApply = canApply;
    }
}
