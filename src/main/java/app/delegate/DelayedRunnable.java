package app.delegate;

import app.cyrimex.ComposeSheet;

import org.telegram.messenger.AndroidUtilities;

/** Runs a moment after a sheet shows (kind 17: the compose sheet's prompt takes the focus and the keyboard). */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 17) {
            ComposeSheet sheet = (ComposeSheet) owner;
            sheet.editCell.editText.requestFocus();
            AndroidUtilities.showKeyboard(sheet.editCell.editText);
        }
    }
}
