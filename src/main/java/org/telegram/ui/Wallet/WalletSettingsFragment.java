package org.telegram.ui.Wallet;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Components.BaseListFragment;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;
import org.zenlygram.android.R;

/** The wallet's settings, opened from the wallet home (WalletRunnable kind 1): the apps connected over TON Connect. */
public class WalletSettingsFragment extends BaseListFragment {
    private static final int ROW_CONNECTED_APPS = 1;

    @Override
    public CharSequence getTitle() {
        return LocaleController.getString(R.string.WalletSettings);
    }

    @Override
    public void fillItems(ArrayList items, ListAdapter adapter) {
        items.add(ListItem.createRow(ROW_CONNECTED_APPS, LocaleController.getString(2131743157, null)));
    }

    @Override
    public void onItemClick(ListItem item, View view) {
        if (item.id == ROW_CONNECTED_APPS) {
            // The list of apps follows the server's answer (tonConnectSessionsUpdated).
            EngineHost.getInstance(currentAccount).reader.loadSessions();
            presentFragment(new TonConnectSessionsFragment());
        }
    }

    @Override
    public boolean onItemLongClick(ListItem item, View view) {
        return false;
    }

    /** A button of a dialog this screen shows (WalletCallback): the dialog closes. */
    public static void onDialogButton(WalletSettingsFragment fragment, AlertDialog2 dialog, int which) {
        dialog.dismiss();
    }
}
