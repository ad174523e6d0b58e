package app.vault;

import android.widget.EditText;

import app.animation.listeners.ProxyFragment;
import app.dispatch2.JoinRequestsList;
import org.telegram.ui.ActionBar.ActionBarMenuItem;

/** A screen's search field (kind 17: the join requests screen): what is typed searches its list; closing the field shows it whole again. */
public class MenuItemListener extends ActionBarMenuItem.ActionBarMenuItemSearchListener {
    public final ProxyFragment fragment;
    public final int kind;

    public MenuItemListener(ProxyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onTextChanged(EditText editText) {
        ((JoinRequestsList) fragment.target).search(editText.getText().toString());
    }

    @Override
    public void onSearchCollapse() {
        ((JoinRequestsList) fragment.target).search(null);
    }
}
