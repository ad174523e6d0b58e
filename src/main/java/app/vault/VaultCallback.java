package app.vault;

import android.widget.EditText;

import app.settings2.SettingsFragment;

import org.telegram.ui.ActionBar.ActionBarMenuItem;

/**
 * Kind 25: the settings screen's search field. Typing filters the rows by the text; closing the
 * search shows all rows again.
 */
public final class VaultCallback extends ActionBarMenuItem.ActionBarMenuItemSearchListener {
    public final SettingsFragment fragment;
    public final int kind;

    public VaultCallback(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSearchExpand() {
        fragment.searchQuery = "";
        fragment.scheduleListUpdate();
    }

    @Override
    public void onSearchCollapse() {
        fragment.searchQuery = null;
        fragment.scheduleListUpdate();
    }

    @Override
    public void onTextChanged(EditText editText) {
        fragment.searchQuery = editText.getText().toString();
        fragment.scheduleListUpdate();
    }
}
