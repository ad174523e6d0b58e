package app.dispatch3;

import android.view.KeyEvent;
import android.widget.TextView;

import app.passcode.PasscodeSetupView;

/** Editor action listeners; kind 7 submits a passcode page's password on the keyboard's done key. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int kind;

    public EditorActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 7) {
            ((PasscodeSetupView) owner).submitInput();
            return true;
        }
        return false;
    }
}
