/*
 * Builds a one-line input dialog over the fragment's activity and shows it. The field is limited
 * by byte length and starts with the given text, cursor at the end. Its text reaches the callback
 * only from the second button's listener.
 */
package app.support;

import android.app.Activity;
import android.text.InputFilter;
import android.util.TypedValue;
import android.widget.FrameLayout;

import app.tasks2.ByteLengthInputFilter;
import app.tasks2.DialogShowListener;
import app.tasks2.StringCallback;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A dialog asking for one line of text: a title, a message, a field with a hint holding text at
 * first and at most maxLength bytes long, and a done button that hands the text to the callback.
 */
public final class TextInputDialog {
    private TextInputDialog() {
    }

    public static void show(BaseFragment fragment, String title, String message, String hint, String text, int maxLength, StringCallback callback) {
        Activity activity = fragment.getParentActivity();
        // With no parent activity nothing is built and the callback is never called.
        if (activity == null) {
            return;
        }
        EditTextBoldCursor field = new EditTextBoldCursor(activity);
        field.setSingleLine(true);
        field.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        field.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, fragment.getResourceProvider()));
        field.setHint(hint);
        field.setFilters(new InputFilter[]{new ByteLengthInputFilter(maxLength, field)});
        if (text != null) {
            field.setText(text);
            // Moving the cursor to the end makes typing extend the given text.
            field.setSelection(field.length());
        }
        FrameLayout container = new FrameLayout(activity);
        container.addView(field, LayoutHelper.createFrame(-1, -2, 0, 24, 8, 24, 8));
        AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, fragment.getResourceProvider());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(container);
        // No listener goes with this button, so pressing it never calls the callback.
        builder.h(LocaleController.N0(2131752589, null), null);
        builder.k(LocaleController.N0(2131751355, null), new org.telegram.ui.ActionBar.q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                AndroidUtilities.v1(field);
                // The text is read when the button is pressed, not while typing; an empty field
                // passes an empty string.
                callback.onValueChanged(field.getText().toString());
            }
        });
        // The listener gets the field and a one-element array holding the dialog. It is set before
        // showDialog, so it is in place when the dialog first appears.
        builder.a.setOnShowListener(new DialogShowListener(field, new AlertDialog2[]{builder.a}, 0));
        fragment.showDialog(builder.a);
    }
}
