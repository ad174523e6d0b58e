package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * A screen's top bar: a back button, a title and a menu of items. Taps on the back button (id -1)
 * and on menu items go to the {@link ActionBarMenuOnItemClick}.
 */
public class ActionBar extends FrameLayout {

    /** Told which item of the bar was tapped; -1 is the back button. */
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }

        public boolean canOpenMenu() {
            return true;
        }
    }

    public ActionBarMenuOnItemClick actionBarMenuOnItemClick;
    public final ThemeResourceProvider resourcesProvider;
    private ImageView backButtonImageView;
    private final TextView titleTextView;
    private f5_2 menu;
    private boolean occupyStatusBar = true;
    private boolean addToContainer = true;
    private boolean allowOverlayTitle;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        titleTextView = new TextView(context);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTextView.setTypeface(AndroidUtilities.bold());
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle, resourcesProvider));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START);
        params.leftMargin = AndroidUtilities.dp(72);
        addView(titleTextView, params);
        setBackgroundColor(Theme.getColor(Theme.key_actionBarDefault, resourcesProvider));
    }

    public static int getCurrentActionBarHeight() {
        return AndroidUtilities.dp(56);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getCurrentActionBarHeight(), MeasureSpec.EXACTLY));
    }

    /** Follows the list under the bar: the bar takes the background key once it is scrolled from its top; accentKey colours the title. */
    public void attachListView(androidx.recyclerview.widget.RecyclerView list, int backgroundKey, int accentKey) {
        titleTextView.setTextColor(Theme.getColor(accentKey, resourcesProvider));
        list.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                setBackgroundColor(recyclerView.canScrollVertically(-1) ? Theme.getColor(backgroundKey, resourcesProvider) : 0);
            }
        });
    }

    /** Shows the bar's background only while the list under it is scrolled away from its top. */
    public void setAdaptiveBackground(androidx.recyclerview.widget.RecyclerView list) {
        list.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                setBackgroundColor(recyclerView.canScrollVertically(-1) ? Theme.getColor(Theme.key_actionBarDefault, resourcesProvider) : 0);
            }
        });
    }

    /** What makes a bar's background (a see-through one, say) for the bar. */
    public interface BackgroundBinder {
        Drawable bind(View view);
    }

    /** True once the bar is drawn over its screen's content, which then scrolls under it. */
    public boolean Q0;

    /** Gives the bar the binder's background and the style's title and icon colours. */
    public void L(BackgroundBinder binder, layout.ThemeUtils style, boolean animated) {
        setBackground(binder.bind(this));
        titleTextView.setTextColor(style.titleColor);
        if (backButtonImageView != null) {
            backButtonImageView.setColorFilter(style.iconColor);
        }
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public ActionBarMenuOnItemClick getActionBarMenuOnItemClick() {
        return actionBarMenuOnItemClick;
    }

    void onMenuItemClick(int id) {
        if (id == -1 && isSearchFieldVisible()) {
            closeSearchField();
            return;
        }
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public CharSequence getTitle() {
        return titleTextView.getText();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    private ImageView getOrCreateBackButton() {
        if (backButtonImageView == null) {
            backButtonImageView = new ImageView(getContext());
            backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
            backButtonImageView.setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_actionBarDefaultSelector, resourcesProvider), 1));
            backButtonImageView.setOnClickListener(v -> onMenuItemClick(-1));
            addView(backButtonImageView, new LayoutParams(AndroidUtilities.dp(54), LayoutParams.MATCH_PARENT, Gravity.START));
        }
        return backButtonImageView;
    }

    public void setBackButtonImage(int resId) {
        getOrCreateBackButton().setImageResource(resId);
    }

    public void setBackButtonDrawable(Drawable drawable) {
        getOrCreateBackButton().setImageDrawable(drawable);
    }

    public ImageView getBackButton() {
        return backButtonImageView;
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new f5_2(getContext(), this);
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }
        return menu;
    }

    public ActionBarMenu getMenu() {
        return menu;
    }

    /** The menu, made on first use (short names). */
    public f5_2 o() {
        createMenu();
        return menu;
    }

    public f5_2 p() {
        return o();
    }

    private ActionBarMenuItem searchItem;
    /** Whether the search field shows in place of the title (short name n0). */
    public boolean n0;

    public boolean isSearchFieldVisible() {
        return searchItem != null;
    }

    /** Whether an action mode shows over the bar (u); this bar has none of its own. */
    public boolean u() {
        return false;
    }

    /** Shows the item's search field in place of the title and the menu. */
    void openSearchField(ActionBarMenuItem item) {
        if (searchItem != null) {
            return;
        }
        searchItem = item;
        n0 = true;
        android.widget.EditText field = item.getSearchField();
        if (field.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) field.getParent()).removeView(field);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = AndroidUtilities.dp(72);
        params.rightMargin = AndroidUtilities.dp(16);
        addView(field, params);
        titleTextView.setVisibility(GONE);
        if (menu != null) {
            menu.setVisibility(GONE);
        }
        field.requestFocus();
        item.onSearchOpened();
    }

    public void closeSearchField() {
        if (searchItem == null) {
            return;
        }
        ActionBarMenuItem item = searchItem;
        searchItem = null;
        n0 = false;
        removeView(item.getSearchField());
        titleTextView.setVisibility(VISIBLE);
        if (menu != null) {
            menu.setVisibility(VISIBLE);
        }
        item.onSearchClosed();
    }

    public void setOccupyStatusBar(boolean value) {
        occupyStatusBar = value;
    }

    public boolean getOccupyStatusBar() {
        return occupyStatusBar;
    }

    public void setAddToContainer(boolean value) {
        addToContainer = value;
    }

    public boolean shouldAddToContainer() {
        return addToContainer;
    }

    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
    }
}
