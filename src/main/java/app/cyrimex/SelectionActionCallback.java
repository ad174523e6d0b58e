/*
 * Creation always succeeds, and item clicks are never consumed here, so the menu's default
 * handling runs for them.
 */
package app.cyrimex;

import android.view.ActionMode;

/**
 * Limits the text action menu to paste actions while the text is empty.
 */
public final class SelectionActionCallback implements ActionMode.Callback {
    public final EditableText editText;

    public SelectionActionCallback(EditableText text) {
        editText = text;
    }

    @Override
    public final boolean onCreateActionMode(android.view.ActionMode am, android.view.Menu menu) {
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(android.view.ActionMode am, android.view.Menu menu) {
        if (editText.length() == 0) {
            // Walks from the last item down so that each removal does not shift the indices still
            // to be visited.
            for (int i = menu.size() - 1; i >= 0; i--) {
                int id = menu.getItem(i).getItemId();
                if (id != android.R.id.paste && id != android.R.id.pasteAsPlainText)
                    menu.removeItem(id);
            }
            // Returning true reports the menu was changed; when text is present the menu is left
            // as it is and false is returned.
            return true;
        }
        return false;
    }

    @Override
    public final boolean onActionItemClicked(android.view.ActionMode am, android.view.MenuItem item) {
        // Returning false leaves each click to the default handling.
        return false;
    }

    @Override
    public final void onDestroyActionMode(android.view.ActionMode am) {
    }
}
