/*
 * Builds a screen that lists the browser's saved searches from BrowserLauncher, newest first, with
 * an optional clear action added before them. Each entry closes the screen and then passes its
 * text to onPick; the clear action runs onClear and then closes.
 */
package org.telegram.ui.web;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.zenlygram.android.R;

/** The in-app browser's history of searches: a tap runs one again (onPick); onClear, when given, empties it. */
public class ShareSheetFactory extends BaseFragment {
    public final Runnable onClear;
    public final Utilities.Callback<String> onPick;

    public ShareSheetFactory(Runnable onClear, Utilities.Callback<String> onPick) {
        this.onClear = onClear;
        this.onPick = onPick;
    }

    @Override
    public View createView(Context context) {
        WebListView list = new WebListView(context, LocaleController.getString(R.string.WebHistory));
        if (onClear != null) {
            list.addAction(LocaleController.getString(R.string.WebClearHistory), () -> {
                onClear.run();
                finishFragment();
            });
        }
        // The history is read once, when the view is made, so clearing does not reload this list;
        // the screen closes instead.
        for (String query : BrowserLauncher.getHistory(context)) {
            list.addAction(query, () -> {
                finishFragment();
                onPick.run(query);
            });
        }
        return fragmentView = list;
    }
}
