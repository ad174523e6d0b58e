package search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import org.telegram.ui.ActionBar.SearchActionBar;
import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * The search field of a SearchActionBar (kind 4): deleting in an empty field takes away the
 * search caption in front of it.
 */
public class SearchEditText extends EditTextBoldCursor {
    public final int kind;
    public final SearchActionBar bar;

    public SearchEditText(int kind, Context context, SearchActionBar bar) {
        super(context);
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && length() == 0 && bar.searchCaption != null && bar.searchCaption.getVisibility() == View.VISIBLE) {
            bar.resetSearchCaption();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
