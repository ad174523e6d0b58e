/*
 * Shows a single-line address field; when the keyboard's action fires, the typed text is read, the
 * screen closes, and the text goes to onSubmit.
 */
package org.telegram.ui.web;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.zenlygram.android.R;

/** The in-app browser's address field: what is typed goes to onSubmit (an address to load or a search). */
public class TextSheetFactory extends BaseFragment {
    public final Utilities.Callback<String> onSubmit;

    public TextSheetFactory(Utilities.Callback<String> onSubmit) {
        this.onSubmit = onSubmit;
    }

    @Override
    public View createView(Context context) {
        WebListView list = new WebListView(context, null);
        EditText field = new EditText(context);
        field.setSingleLine(true);
        field.setHint(LocaleController.getString(R.string.WebAddressHint));
        field.setImeOptions(EditorInfo.IME_ACTION_GO);
        field.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action submits, not only Go, and an empty field is passed on as an empty
            // string with no check here.
            String text = field.getText().toString();
            finishFragment();
            onSubmit.run(text);
            // Returning true consumes the action, so the keyboard's default handling for it does
            // not run.
            return true;
        });
        list.addView(field);
        return fragmentView = list;
    }
}
