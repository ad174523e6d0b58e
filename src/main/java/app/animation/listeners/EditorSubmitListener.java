/*
 * Handles the keyboard's Done action (actionId 6, EditorInfo.IME_ACTION_DONE) on a text field and
 * returns true for it, so other actions keep their default handling. Kind 0 accepts text of 1 to
 * 12 characters, hands it to a callback, dismisses a dialog and moves focus; any other kind
 * answers a web page prompt with the field's text once and dismisses its dialog.
 */
package app.animation.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.EditText;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.d10;
import org.telegram.ui.Components.ks;

public final class EditorSubmitListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public EditorSubmitListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: {
                EditText editText = (EditText) first;
                boolean consume = false;

                if (actionId == 6) {
                    String string = editText.getText().toString();

                    // Example: "hello" (5 characters) is accepted, while an empty string or one of
                    // 13 characters goes to AndroidUtilities.C3 and the dialog stays open.
                    if (string.length() > 0 && string.length() <= 12) {
                        ((d10) second).a(string);

                        // The dialog is read from slot 0 of the array when Done is pressed, so it
                        // may be stored after this listener is built; null is skipped.
                        org.telegram.ui.ActionBar.t1_2 dialog = ((org.telegram.ui.ActionBar.t1_2[]) third)[0];
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        View view2 = (View) fourth;
                        if (view2 != null) {
                            view2.requestFocus();
                        }
                    } else {
                        AndroidUtilities.C3(editText);
                    }

                    // Done is consumed even when the text is rejected.
                    consume = true;
                }

                return consume;
            }
            default: {
                boolean consume = false;

                if (actionId == 6) {
                    boolean[] done = (boolean[]) first;

                    // The flag stops a second Done from confirming the prompt again.
                    if (!done[0]) {
                        done[0] = true;

                        ((JsPromptResult) second).confirm(
                                ((ks) third).getText().toString()
                        );

                        ((org.telegram.ui.ActionBar.t1_2) fourth).dismiss();
                    }

                    consume = true;
                }

                return consume;
            }
        }
    }
}
