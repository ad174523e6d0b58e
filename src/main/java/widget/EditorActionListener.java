/*
 * Forwards a text field's editor action to SearchActionBar.onSearchEditorAction; kind is stored
 * but not read in this class.
 */
package widget;

import android.view.KeyEvent;
import android.widget.TextView;

import org.telegram.ui.ActionBar.SearchActionBar;

/** Kind 6: the search key of a SearchActionBar's field runs its search. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int kind;

    public EditorActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // owner must be a SearchActionBar, or the cast throws ClassCastException.
        SearchActionBar.onSearchEditorAction((SearchActionBar) owner, actionId, event);
        // Returning false leaves the action unconsumed, so the field's default handling still
        // runs.
        return false;
    }
}
