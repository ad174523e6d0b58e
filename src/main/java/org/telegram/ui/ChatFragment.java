package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

import editor.EditorHost;

/** A screen with an editor in it (editorView), which is readied before the screen shows (DispatchRunnable kind 9). */
public class ChatFragment extends BaseFragment {
    public EditorHost editorView;

    /** Puts text into the screen's input view (an editable field gets the caret at its end). */
    public static void applyInput(ChatFragment fragment, android.view.View view, String text) {
        if (view instanceof android.widget.EditText) {
            android.widget.EditText field = (android.widget.EditText) view;
            field.setText(text);
            field.setSelection(field.length());
        } else if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setText(text);
        }
    }

}
