/*
 * Filters the hidden-chats list by the text typed in its search field and clears the filter when
 * the search closes.
 */
package app.vault;

import android.text.TextUtils;
import android.widget.EditText;

import org.telegram.ui.ActionBar.ActionBarMenuItem;

/** Kind 0: the hidden-chats search; typing filters the list, closing the search shows it all again. */
public final class SearchListener extends ActionBarMenuItem.ActionBarMenuItemSearchListener {
    public final HiddenChatsFragment fragment;
    public final int kind;

    public SearchListener(HiddenChatsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onTextChanged(EditText editText) {
        // Trimmed text that is empty sets searchQuery to null, the same state a closed search
        // leaves, before updateDialogs rebuilds the list.
        String text = editText.getText().toString().trim();
        fragment.searchQuery = TextUtils.isEmpty(text) ? null : text;
        fragment.updateDialogs();
    }

    @Override
    public void onSearchCollapse() {
        fragment.searchQuery = null;
        fragment.updateDialogs();
    }
}
