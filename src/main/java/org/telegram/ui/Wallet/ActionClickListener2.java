/*
 * Routes clicks on the wallet's send screen by kind. Kinds 0 and 1 open the recipient held in
 * pendingCloseAction, kind 2 pastes clipboard text into the address field, and any other kind
 * calls proceed(). Every branch reads and writes the shared WalletFragment's fields directly.
 */
package org.telegram.ui.Wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

import widgets.AddressEditText;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;

    public final WalletFragment screen;

    public ActionClickListener2(WalletFragment walletFragment, int i) {
        this.kind = i;
        this.screen = walletFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WalletFragment walletFragment;
        switch (this.kind) {
            case 0:
                // Does nothing while pendingCloseAction is null. Otherwise the keyboard is hidden
                // first, then openRecipient receives the pending action and a null user.
                if (this.screen.pendingCloseAction != null) {
                    AndroidUtilities.hideKeyboard(this.screen.addressField);
                    this.screen.openRecipient(this.screen.pendingCloseAction, null);
                    return;
                }
                return;
            case 1:
                if (this.screen.pendingCloseAction != null) {
                    AndroidUtilities.hideKeyboard(this.screen.addressField);
                    this.screen.openRecipient(this.screen.pendingCloseAction, null);
                    return;
                }
                return;
            case 2:
                // Each way of finding no text clears pasteAvailable and calls
                // updatePasteButton(true), so the fragment's paste state is refreshed. The cases
                // are no clipboard service, no primary clip, a clip with zero items, or empty
                // text.
                ClipboardManager clipboardManager = (ClipboardManager) this.screen.getParentActivity().getSystemService("clipboard");
                if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
                    walletFragment = this.screen;
                    walletFragment.pasteAvailable = false;
                    walletFragment.updatePasteButton(true);
                    return;
                }
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip == null || primaryClip.getItemCount() == 0) {
                    walletFragment = this.screen;
                    walletFragment.pasteAvailable = false;
                    walletFragment.updatePasteButton(true);
                    return;
                }
                // Only the first clip item is used. coerceToText turns non-text items such as URIs
                // or intents into text where it can.
                CharSequence coerceToText = primaryClip.getItemAt(0).coerceToText(this.screen.getParentActivity());
                if (TextUtils.isEmpty(coerceToText)) {
                    walletFragment = this.screen;
                    walletFragment.pasteAvailable = false;
                    walletFragment.updatePasteButton(true);
                    return;
                } else {
                    // Surrounding whitespace is trimmed and the cursor is moved to the end. For
                    // example, a clip of "  abc\n" becomes "abc" with the selection at 3.
                    this.screen.addressField.setText(coerceToText.toString().trim());
                    AddressEditText addressEditText = this.screen.addressField;
                    addressEditText.setSelection(addressEditText.length());
                    return;
                }
            default:
                this.screen.proceed();
                return;
        }
    }
}
