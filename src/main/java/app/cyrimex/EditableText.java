package app.cyrimex;

import android.content.Context;

import org.telegram.ui.Components.EditTextBoldCursor;

/** The page editor's text field. */
public class EditableText extends EditTextBoldCursor {

    public EditableText(Context context) {
        super(context);
        // While the text is empty, the selection and insertion menus offer pasting alone.
        SelectionActionCallback menu = new SelectionActionCallback(this);
        setCustomSelectionActionModeCallback(menu);
        setCustomInsertionActionModeCallback(menu);
    }
}
