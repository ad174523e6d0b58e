/*
 * Answers no to a waiting callback when a dialog is dismissed.
 */
package app.dispatch2;

import android.content.DialogInterface;

import app.migration.CallbackDispatcher;

/** Kind 11: a question dismissed without an answer counts as no. */
public final class KeyedAvatarView implements DialogInterface.OnDismissListener {
    public final CallbackDispatcher finish;
    public final int kind;

    public KeyedAvatarView(CallbackDispatcher finish, int kind) {
        this.finish = finish;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Kind is never checked, so every dismissal reports false.
        finish.onResult(false);
    }
}
