package org.telegram.ui.Wallet;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** Kind 0: "search" on the keyboard of the wallet's search bar puts the keyboard away (the text already searches as it is typed). */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final SearchBarLayout owner;
    public final int kind;

    public EditorActionHandler(SearchBarLayout owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 0 && actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.hideKeyboard();
            return true;
        }
        return false;
    }
}
