/*
 * Runs when a dialog appears, choosing its work by kind. Kind 0 focuses an edit box, opens the
 * keyboard and binds it to the dialog in the array's first slot. Kind 1 clears focus from a
 * previous view and moves focus and the keyboard to an EditField. Any other kind hands over to
 * VoIPService. target and payload are cast according to kind, so the constructor arguments must be
 * of the types that kind expects.
 */
package app.tasks2;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.VoIPDialogHost;
import org.telegram.ui.Components.EditTextBoldCursor;

import dialogs.DialogInputHelper;
import inputs.EditField;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object payload;

    public final KeyEvent.Callback target;
    public final int kind;

    public DialogShowListener(KeyEvent.Callback attached, Object viewRef, int r) {
        this.kind = r;
        this.target = attached;
        this.payload = viewRef;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                EditTextBoldCursor editBox = (EditTextBoldCursor) this.target;
                AlertDialog2[] builderArr = (AlertDialog2[]) this.payload;
                editBox.requestFocus();
                AndroidUtilities.showKeyboard(editBox);
                // The array's first element is read only when the dialog shows, so it has to be
                // filled in by then.
                DialogInputHelper.bindInput(builderArr[0], editBox);
                return;

            case 1:
                View previous = (View) this.target;
                EditField contactField = (EditField) this.payload;
                // A null previous view is allowed; focus then just moves to the field.
                if (previous != null) {
                    previous.clearFocus();
                }
                contactField.requestFocus();
                AndroidUtilities.showKeyboard(contactField);
                return;

            default:
                VoIPService.onDialogShown((VoIPDialogHost) this.target, (Integer) this.payload, dialogInterface);
                return;
        }
    }
}
