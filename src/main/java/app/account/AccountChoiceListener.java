package app.account;

import app.settings2.ItemClickListener;
import app.settings2.SettingItem;
import app.settings2.SettingsFragment;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/**
 * Kind 16: a pick in a settings row's choice dialog stores that choice's value, runs the row's
 * longClickListener (which sees the new value) and rebuilds the list.
 */
public final class AccountChoiceListener implements q1_2 {
    public final int kind;
    public final SettingsFragment fragment;
    public final SettingItem item;

    public AccountChoiceListener(int kind, SettingsFragment fragment, SettingItem item) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        item.config.setValue((String) item.icons[which].value);
        ItemClickListener after = item.longClickListener;
        if (after != null) {
            after.onItemClick(fragment, item);
        }
        fragment.scheduleListUpdate();
    }
}
