/*
 * Watches the compose sheet's input and, after each edit, drops any rich message already held by
 * the sheet. It restores the send button's text and the adapter's allowed state, then lets the
 * sheet recompute its send button. The two earlier callbacks do nothing.
 */
package app.cyrimex;

import android.text.Editable;
import android.text.TextWatcher;

import org.telegram.messenger.LocaleController;

public final class ComposeTextWatcher implements TextWatcher {
    public final ComposeSheet host;

    public ComposeTextWatcher(ComposeSheet host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ComposeSheet dialog = this.host;
        if (dialog.richMessage != null) {
            if (dialog.richMessage != null) {
                // Clearing the held result makes the next send click build a new request from the
                // edited prompt instead of delivering the old result.
                dialog.richMessage = null;
                dialog.sendButton.setText(LocaleController.getString(2131754059, null), true, true);
                if (dialog.adapter != null) {
                    dialog.adapter.setAllowed(true);
                }
            }
        }
        // This runs after every edit, including when no rich message was held.
        dialog.updateSendButton();
    }
}
