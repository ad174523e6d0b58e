/*
 * Wraps an EditTextBoldCursor in a frame. The second constructor styles it from the theme, removes
 * its background and can cap its length.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.EditTextBoldCursor;

/** A cell holding one text field. */
public class InputCell extends FrameLayout {
    public final EditTextBoldCursor editText;

    public InputCell(Context context) {
        super(context);
        editText = new EditTextBoldCursor(context);
        addView(editText);
    }

    /** A field with its hint, one line or several, taking at most maxLength characters (0: no limit). */
    public InputCell(Context context, CharSequence hint, boolean multiline, boolean counter, int maxLength, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        // The plain constructor runs first, so editText exists before any styling is applied.
        this(context);
        editText.setHint(hint);
        editText.setTextColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.textColorKey, resourcesProvider));
        editText.setHintTextColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.colorHintText, resourcesProvider));
        editText.setBackground(null);
        // The multiline flag is inverted here: false gives a single-line field.
        editText.setSingleLine(!multiline);
        // Zero or negative maxLength adds no filter. A value such as 100 installs a LengthFilter
        // that stops input past 100 characters, replacing any filters already on the field.
        if (maxLength > 0) {
            editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)});
        }
    }
}
