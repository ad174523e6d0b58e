package extras;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.BaseListFragment;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;
import org.zenlygram.android.R;

/** The wallet's extras, opened from the wallet home (WalletRunnable kind 2); it has no rows of its own yet. */
public class ExtrasFragment extends BaseListFragment {
    @Override
    public CharSequence getTitle() {
        return LocaleController.getString(R.string.WalletExtras);
    }

    @Override
    public void fillItems(ArrayList items, ListAdapter adapter) {
    }

    @Override
    public void onItemClick(ListItem item, View view) {
    }

    @Override
    public boolean onItemLongClick(ListItem item, View view) {
        return false;
    }
}
