/*
 * Listener for events from editable text. Implementors must handle after-text changes, selection
 * changes and item selection. Every other hook is a no-op by default, and the boolean hooks return
 * false, so clicks and long presses go unhandled and editing reads as off unless overridden.
 */
package app.cyrimex;

import android.text.Editable;

public interface TextEditCallback {
    void onAfterTextChanged(Editable editable);

    default void onCursorMoved(int start, int end) {
    }

    default boolean onItemClicked(EditableText clickedEditText) {
        return false;
    }

    default void onTextChanged(CharSequence sequence) {
    }

    void onSelectionChanged(EditableText editText, int start, int end);

    void onItemSelected(EditableText item);

    default boolean onItemLongPressed(EditableText longPressedEditText) {
        return false;
    }

    default void onItemDeselected(EditableText removedEditText) {
    }

    default void onFocusChanged(boolean b) {
    }

    default void onSelectionCleared() {
    }

    default boolean isEditing() {
        return false;
    }
}
