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

        /** Whether the search may open now, and may close now. */
        public boolean canOpen() {
            return true;
        }

        public boolean canClose() {
            return true;
        }

        /** Whether the clear button shows beside a caption with no text, and shows even with neither. */
        public boolean isClearVisible() {
            return true;
        }

        public boolean isClearAllowed() {
            return false;
        }

        /** Whether the clear button may take the search caption away; told once it has. */
        public boolean canResetCaption() {
            return true;
        }

        public void onCaptionReset() {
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

    /** Makes this a search item: a tap opens the search field. */
    public ActionBarMenuItem enableSearchField() {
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

    public ActionBarMenuItemSearchListener getSearchListener() {
        return searchListener;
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

    /** Opens (true) or closes (false) the search in the action bar; nothing when it already is so. */
    public void b(boolean open) {
        ActionBar actionBar = parentMenu != null ? parentMenu.parentActionBar : null;
        if (actionBar != null && actionBar.isSearchFieldVisible() != open) {
            toggleSearch();
        }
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

    private android.widget.LinearLayout popupLayout;
    private ActionBarPopupWindow popupWindow;
    private android.widget.TextView textView;

    /** Shows a text in place of the icon. */
    public void setText(CharSequence text) {
        if (textView == null) {
            textView = new android.widget.TextView(getContext());
            textView.setGravity(android.view.Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle, resourcesProvider));
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        textView.setText(text);
    }

    /** Shows or hides the item, fading it when animated (short name). */
    public void a0(boolean show, boolean animated) {
        animate().cancel();
        if (!animated) {
            setAlpha(show ? 1f : 0f);
            setVisibility(show ? VISIBLE : GONE);
        } else if (show) {
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(180).start();
        } else {
            animate().alpha(0f).setDuration(180).withEndAction(() -> setVisibility(GONE)).start();
        }
    }

    /**
     * Adds a row to this item's popup menu (short name); a tap on the item then opens the popup, and
     * a tap on the row reports the row's id like a menu item.
     */
    public ActionBarMenuSubItem e(int id, int iconResId, CharSequence text) {
        if (popupLayout == null) {
            popupLayout = new android.widget.LinearLayout(getContext());
            popupLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
            popupLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider));
            setOnClickListener(v -> toggleSubMenu());
        }
        ActionBarMenuSubItem row = new ActionBarMenuSubItem(getContext(), popupLayout.getChildCount() == 0, true, resourcesProvider);
        row.setTextAndIcon(text, iconResId, null);
        row.setTag(id);
        row.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (parentMenu != null) {
                parentMenu.onItemClick(id);
            }
        });
        popupLayout.addView(row, new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Shows or hides the popup row with this id (short name). */
    public void S(int id, boolean show) {
        android.view.View row = popupLayout != null ? popupLayout.findViewWithTag(id) : null;
        if (row != null) {
            row.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Shows the popup row with this id (short name). */
    public void U(int id) {
        S(id, true);
    }

    /** Hides the popup row with this id (short name). */
    public void u(int id) {
        S(id, false);
    }

    /** Opens the popup menu under the item, or closes it when open. */
    public void toggleSubMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupLayout == null) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new ActionBarPopupWindow();
            popupWindow.setContentView(popupLayout);
            popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(this);
    }
}
