/*
 * Handles a dialog button click in one of three ways chosen by mode, each casting owner, firstArg
 * and secondArg to its own types. Mode 0 stops the host engine when the Boolean argument is false,
 * then calls TransactionSender.send with a SendCallback holding the host and a BackHandler built
 * from the fragment and the one below it. Mode 1 shows a loading state on the clicked button and
 * runs a MessageIdGenerator task on the host. Any other mode checks a transfer comment, then
 * stores it on a SendAmountFragment. If an argument does not match its mode's cast, onClick throws
 * ClassCastException.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;
import android.view.View;

import java.nio.charset.StandardCharsets;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.DialogClickListener;
import org.telegram.ui.BackHandler;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Components.BaseListFragment;

import callbacks.SendCallback;
import app.drawing.ValueMapper;
import app.input.InputEditText;
import app.tasks4.VisibilityToggle;

public final class ActionHandler implements DialogClickListener {

    /**
     * Picks the branch in onClick: 0, 1, or any other value for the comment editor.
     */
    public final int mode;

    public final BaseFragment owner;

    /**
     * Its meaning depends on mode: a Boolean in mode 0, a Passphrase in mode 1, and the comment
     * InputEditText otherwise.
     */
    public final Object firstArg;

    /**
     * An EngineHost in modes 0 and 1, and the CheckCell that controls comment hiding otherwise.
     */
    public final Object secondArg;

    public ActionHandler(
            final BaseFragment owner, final Object firstArg, final Object secondArg, final int mode
    ) {
        this.mode = mode;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onClick(final AlertDialog2 dialog, final int which) {
        switch (mode) {
            case 0 -> {
                final var fragment = (WalletSetupFragment) owner;
                final var verified = (Boolean) firstArg;
                final var host = (EngineHost) secondArg;
                if (!verified) {
                    host.engine.stop();
                }
                // Takes the stack entry just below the last one (index size - 2). It is null when
                // there is no parent layout or the stack holds one fragment or none.
                final BaseFragment destination
                        = fragment.getParentLayout() != null && fragment.getParentLayout().getFragmentStack().size() > 1
                        ? fragment
                        .getParentLayout()
                        .getFragmentStack()
                        .get(fragment.getParentLayout().getFragmentStack().size() - 2)
                        : null;
                final var done = new BackHandler(15, fragment, destination);
                TransactionSender.send(
                        host.currentAccount,
                        new ValueMapper(10),
                        null,
                        null,
                        null,
                        new SendCallback(5, host, done),
                        false,
                        true,
                        new VisibilityToggle(null, 2)
                );
            }
            case 1 -> {
                final var fragment = (WalletSetupFragment) owner;
                final var host = (EngineHost) secondArg;
                final var action = (Passphrase) firstArg;
                // The clicked button index goes to showLoading. The returned progress dialog is
                // passed, with the fragment, to the WalletDismissCallback that the task receives.
                final var progressDialog = dialog.showLoading(
                        which,
                        true,
                        true
                );
                progressDialog.show();
                final WalletDismissCallback done = new WalletDismissCallback(fragment, progressDialog, 2);
                EngineHost.log("disable backup: getting phrase...");
                host.runTask(
                        new MessageIdGenerator((Object) host, (Object) done, (Object) action, 1),
                        false,
                        true
                );
            }
            default -> {
                final var fragment = (SendAmountFragment) owner;
                final var commentField = (InputEditText) firstArg;
                final var commentToggle = (CheckCell) secondArg;
                // The length is measured before trimming, so leading and trailing spaces count.
                // For example, 481 Cyrillic letters take 962 bytes and are rejected even though
                // they are only 481 characters.
                int length = commentField.getText().toString().getBytes(StandardCharsets.UTF_8).length;
                // The comment may take at most 960 bytes in UTF-8
                if (length > 960) {
                    // The sign is negated on each rejection before it goes to shakeView, so its
                    // value alternates from one rejected click to the next.
                    fragment.sign = -fragment.sign;
                    AndroidUtilities.shakeView(fragment.sign, commentField, null);
                } else {
                    String text = commentField.getText().toString().trim();
                    // A blank or all-space comment is stored as null, never as an empty string,
                    // and the view below is then hidden.
                    fragment.comment = !TextUtils.isEmpty(text) ? text : null;
                    // The comment is marked hidden exactly when the toggle is unchecked.
                    fragment.commentHidden = !commentToggle.isChecked();
                    if (TextUtils.isEmpty(fragment.comment)) {
                        fragment.commentView.setVisibility(View.GONE);
                    } else {
                        fragment.commentView.setText(fragment.comment);
                        fragment.commentView.setVisibility(View.VISIBLE);
                    }
                    fragment.refreshSummary();
                    // The dialog closes only on this accepted path. A rejected comment leaves it
                    // open for editing.
                    dialog.dismiss();
                    fragment.finishEditing();
                }
            }
        }
    }

    /**
     * A shortcut for mode 1 that puts the passphrase in firstArg and the host in secondArg,
     * matching the casts in onClick.
     */
    public ActionHandler(final WalletSetupFragment owner, final EngineHost host, final Passphrase passphrase) {
        this.mode = 1;
        this.owner = owner;
        this.secondArg = host;
        this.firstArg = passphrase;
    }
}
