package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * One icon item of an {@link ActionBarMenu}. A search item opens a search field in its action bar
 * when tapped, and tells its {@link ActionBarMenuItemSearchListener} what is typed.
 */
public class ActionBarMenuItem extends FrameLayout {
    /** Told when the search opens, changes, is submitted and closes. */
    public static class ActionBarMenuItemSearchListener {
        public void onSearchExpand() {
        }

        public void onSearchCollapse() {
        }

        public void onTextChanged(EditText editText) {
        }

        public void onSearchPressed(EditText editText) {
        }
    }

    private boolean isSearchField;
    private EditTextBoldCursor searchField;
    private CharSequence searchHint;
    private ActionBarMenuItemSearchListener searchListener;

    public final ActionBarMenu parentMenu;
    public final ThemeResourceProvider resourcesProvider;
    protected final ImageView iconView;

    public ActionBarMenuItem(Context context, ActionBarMenu menu, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.parentMenu = menu;
        this.resourcesProvider = resourcesProvider;
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_actionBarDefaultIcon, resourcesProvider), PorterDuff.Mode.SRC_IN));
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_actionBarDefaultSelector, resourcesProvider), 1));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public ImageView getIconView() {
        return iconView;
    }

    /** Makes this a search item (short name). */
    public ActionBarMenuItem O() {
        return setIsSearchField(true);
    }

    public ActionBarMenuItem setIsSearchField(boolean value) {
        isSearchField = value;
        return this;
    }

    public boolean isSearchField() {
        return isSearchField;
    }

    public ActionBarMenuItem L(ActionBarMenuItemSearchListener listener) {
        return setActionBarMenuItemSearchListener(listener);
    }

    public ActionBarMenuItem setActionBarMenuItemSearchListener(ActionBarMenuItemSearchListener listener) {
        searchListener = listener;
        return this;
    }

    public void setSearchFieldHint(CharSequence hint) {
        searchHint = hint;
        if (searchField != null) {
            searchField.setHint(hint);
        }
    }

    /** The search field, made on first use. */
    public EditTextBoldCursor getSearchField() {
        if (searchField == null) {
            searchField = new EditTextBoldCursor(getContext());
            searchField.setSingleLine(true);
            searchField.setHint(searchHint);
            searchField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            searchField.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle, resourcesProvider));
            searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (searchListener != null) {
                        searchListener.onTextChanged(searchField);
                    }
                }
            });
            searchField.setOnEditorActionListener((v, actionId, event) -> {
                if (searchListener != null) {
                    searchListener.onSearchPressed(searchField);
                }
                return true;
            });
        }
        return searchField;
    }

    /** Opens or closes the search in the action bar. */
    public void toggleSearch() {
        ActionBar actionBar = parentMenu != null ? parentMenu.parentActionBar : null;
        if (actionBar == null) {
            return;
        }
        if (actionBar.isSearchFieldVisible()) {
            actionBar.closeSearchField();
        } else {
            actionBar.openSearchField(this);
        }
    }

    void onSearchOpened() {
        if (searchListener != null) {
            searchListener.onSearchExpand();
        }
    }

    void onSearchClosed() {
        if (searchField != null) {
            searchField.setText("");
        }
        if (searchListener != null) {
            searchListener.onSearchCollapse();
        }
    }
}
