/*
 * Click handler for a PasteableInputView whose fixed action code picks one of two behaviors:
 * action 0 pastes the first clipboard item, trimmed, into the view's edit text and then runs the
 * view's onPaste hook, while any other value empties the field.
 */
package org.telegram.ui.Wallet;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

public final class PasteOrClearListener implements android.view.View.OnClickListener {

    /**
     * 0 selects paste; every other value falls through to clear.
     */
    public final int action;

    public final PasteableInputView inputView;


    public PasteOrClearListener(PasteableInputView inputView, int i) {
        this.action = i;
        this.inputView = inputView;
    }


    @Override
    public final void onClick(android.view.View view) {

        switch (this.action) {
            case 0:
                // Paste the first clipboard item into the field
                PasteableInputView pasteView = this.inputView;
                EditText editText = pasteView.editText;

                try {
                    ClipboardManager clipboardManager = (ClipboardManager) pasteView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Any missing piece (no manager, no clip, zero items) returns before the field
                    // is touched, so a failed paste never wipes text already typed.
                    if (clipboardManager == null || !clipboardManager.hasPrimaryClip() || clipboardManager.getPrimaryClip() == null || clipboardManager.getPrimaryClip().getItemCount() <= 0) {
                        return;
                    }
                    CharSequence data = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    if (data == null) {
                        return;
                    }
                    // Trimming drops whitespace or line breaks copied around the value.
                    editText.setText(data.toString().trim());
                    // Puts the cursor after the last pasted character.
                    editText.setSelection(editText.getText().length());
                    // The hook runs only after text was actually set, never on clear.
                    Runnable runnable = pasteView.onPaste;
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Exception e) {
                    // clipboard access can fail; the field is left unchanged
                }
                return;
            default:
                EditText editText2 = this.inputView.editText;
                // Selection 0 is the only valid cursor position in the now empty text.
                editText2.setText("");
                editText2.setSelection(0);
        }
    }
}
