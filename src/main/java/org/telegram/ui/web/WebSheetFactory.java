/*
 * A fragment whose view is a WebListView titled with the bookmarks string. It holds an add row
 * when onAdd is given, then one row for each URL BrowserLauncher.getBookmarks returns, in that
 * order.
 */
package org.telegram.ui.web;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.zenlygram.android.R;

/** The in-app browser's bookmarks: a tap opens one (onPick); onAdd, when given, bookmarks the page shown. */
public class WebSheetFactory extends BaseFragment {
    public final Runnable onAdd;
    public final Utilities.Callback<String> onPick;

    public WebSheetFactory(Runnable onAdd, Utilities.Callback<String> onPick) {
        this.onAdd = onAdd;
        this.onPick = onPick;
    }

    @Override
    public View createView(Context context) {
        WebListView list = new WebListView(context, LocaleController.getString(R.string.WebBookmarks));
        if (onAdd != null) {
            // The page is bookmarked before the sheet closes.
            list.addAction(LocaleController.getString(R.string.WebAddBookmark), () -> {
                onAdd.run();
                finishFragment();
            });
        }
        for (String url : BrowserLauncher.getBookmarks(context)) {
            list.addAction(url, () -> {
                // The sheet closes before the URL is handed on, so onPick must be set whenever
                // there are bookmarks.
                finishFragment();
                onPick.run(url);
            });
        }
        return fragmentView = list;
    }
}
