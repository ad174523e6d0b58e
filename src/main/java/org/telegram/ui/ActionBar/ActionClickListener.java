package org.telegram.ui.ActionBar;

import android.text.TextUtils;
import android.view.View;

/**
 * Clicks of a SearchActionBar's own buttons. Kind 0, the back button: an open search closes
 * (outside action mode); otherwise the screen is told (item -1). Kind 1, the search clear button:
 * the text goes, or the caption when there is no text.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final SearchActionBar bar;
    public final int kind;

    public ActionClickListener(SearchActionBar bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            if (bar.searchActive && !bar.actionModeActive) {
                bar.closeSearch(true);
            } else if (bar.actionBarMenuOnItemClick != null) {
                bar.actionBarMenuOnItemClick.onItemClick(-1);
            }
            return;
        }
        if (!TextUtils.isEmpty(bar.searchField.getText())) {
            bar.searchField.setText("");
        } else {
            bar.resetSearchCaption();
        }
        bar.searchField.requestFocus();
    }
}
