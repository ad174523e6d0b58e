package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A popup list of options next to a view: rows of icon and text (red for destructive ones),
 * checked rows and gaps; a tap runs the row's action and closes the popup. Its short name is
 * {@link t50}. Placed at an area of the anchor (setAnchor), it shows below the area or above it
 * where there is no room below.
 */
public class PollOption {
    public final ViewGroup container;
    public final ThemeResourceProvider resourcesProvider;
    public final View anchor;
    public final LinearLayout layout;
    public boolean dimBehind;
    public boolean blurBehind;
    /** Whether sub-menus open over this one with a way back. */
    public boolean swipeback;
    /** Whether a tap on a row closes the options. */
    public boolean dismissOnSelect = true;
    public int mode;
    /** Gravity of the popup on the screen; 0 places it at the anchor. */
    public int gravity;
    /** Placed below or above the anchor by the room there; off keeps {@link #showBelow}. */
    public boolean autoPosition = true;
    public boolean showBelow;
    public int verticalMargin = AndroidUtilities.dp(6);
    /** Caps the popup at {@link #maxHeight}. */
    public boolean limitHeight;
    public int maxHeight;
    /** Set once the popup hangs on its anchor view (it closes with it). */
    public boolean anchored;
    public Runnable onDismiss;
    private PopupWindow window;
    private Drawable background;
    private Rect anchorArea;
    private float offsetX;
    private int offsetY;

    public PollOption(ViewGroup container, ThemeResourceProvider resourcesProvider, View anchor) {
        this.container = container;
        this.resourcesProvider = resourcesProvider;
        this.anchor = anchor;
        Context context = anchor != null ? anchor.getContext() : container.getContext();
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4));
        layout.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(8), color(Theme.key_dialogBackground)));
    }

    /** Options over a fragment's view; blur and dim set how what lies behind is shown. */
    public PollOption(BaseFragment fragment, ThemeResourceProvider resourcesProvider, View anchor, boolean swipeback, boolean blur, boolean dim) {
        this(fragment.getLayoutContainer(), resourcesProvider, anchor);
        this.swipeback = swipeback;
        this.blurBehind = blur;
        this.dimBehind = dim;
    }

    /** Options for a fragment's view. */
    public static PollOption create(BaseFragment fragment, View anchor) {
        return new PollOption(fragment.getLayoutContainer(), fragment.getResourceProvider(), anchor);
    }

    public static PollOption makeOptions(ViewGroup container, ThemeResourceProvider resourcesProvider, View anchor) {
        return new PollOption(container, resourcesProvider, anchor);
    }

    /** Options at a view of any screen. */
    public static PollOption create(Context context, ThemeResourceProvider resourcesProvider, View anchor) {
        return new PollOption(new FrameLayout(context), resourcesProvider, anchor);
    }

    public static PollOption makeOptions(BaseFragment fragment, View anchor) {
        return new PollOption(fragment != null ? fragment.getLayoutContainer() : null, fragment != null ? fragment.getResourceProvider() : null, anchor);
    }

    private int color(int key) {
        return Theme.getColor(key, resourcesProvider);
    }

    private LinearLayout row(int icon, CharSequence text, boolean red) {
        Context context = layout.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(AndroidUtilities.dp(44));
        row.setMinimumWidth(AndroidUtilities.dp(200));
        row.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        row.setBackground(Theme.createSelectorDrawable(color(Theme.key_listSelector), 2));
        int textColor = color(red ? Theme.key_text_RedBold : Theme.key_dialogTextBlack);
        if (icon != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            iconView.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            row.addView(iconView, LayoutHelper.createLinear(24, 24, Gravity.CENTER_VERTICAL, 0, 0, 14, 0));
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(textColor);
        row.addView(textView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f));
        layout.addView(row);
        return row;
    }

    public PollOption add(int icon, CharSequence text, Runnable onClick, boolean red) {
        row(icon, text, red).setOnClickListener(v -> {
            if (dismissOnSelect && !persistent) {
                dismiss();
            }
            if (onClick != null) {
                onClick.run();
            }
        });
        return this;
    }

    public PollOption add(int icon, CharSequence text, Runnable onClick) {
        return add(icon, text, onClick, false);
    }

    public PollOption addItem(int icon, CharSequence text, Runnable onClick, boolean red) {
        return add(icon, text, onClick, red);
    }

    /** A row that is added only when enabled; red for a destructive action. */
    public PollOption addOption(int icon, Runnable onClick, CharSequence text, boolean enabled, boolean red) {
        return addIf(enabled, icon, text, onClick, red);
    }

    /** Adds the row only when the condition holds. */
    public PollOption addIf(boolean condition, int icon, CharSequence text, Runnable onClick, boolean red) {
        return condition ? add(icon, text, onClick, red) : this;
    }


    /** Set by a row's action that changed what the menu is about, for the owner to act on at dismiss. */
    public boolean changed;
    /** A persistent menu stays open when a row is picked; an animated one fades in. */
    public boolean persistent;
    public boolean animated;

    /**
     * A row with an icon (a resource, or a drawable when given), its text and a check mark showing
     * whether it is the current choice; the row is handed back so that its mark can follow.
     */
    public org.telegram.ui.ActionBar.CheckItem addCheckItem(boolean checked, int icon, Drawable iconDrawable, CharSequence text, Runnable onClick) {
        Context context = layout.getContext();
        org.telegram.ui.ActionBar.CheckItem item = new org.telegram.ui.ActionBar.CheckItem(context);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setMinimumHeight(AndroidUtilities.dp(44));
        item.setMinimumWidth(AndroidUtilities.dp(200));
        item.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(8), 0);
        item.setBackground(Theme.createSelectorDrawable(color(Theme.key_listSelector), 2));
        int textColor = color(Theme.key_dialogTextBlack);
        if (icon != 0 || iconDrawable != null) {
            ImageView iconView = new ImageView(context);
            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else {
                iconView.setImageResource(icon);
            }
            iconView.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            item.addView(iconView, LayoutHelper.createLinear(24, 24, Gravity.CENTER_VERTICAL, 0, 0, 14, 0));
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(textColor);
        item.addView(textView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f));
        item.setChecked(checked);
        item.addView(item.checkBox);
        item.setOnClickListener(v -> {
            if (dismissOnSelect && !persistent) {
                dismiss();
            }
            if (onClick != null) {
                onClick.run();
            }
        });
        layout.addView(item);
        return item;
    }

    /** The same row as addCheckItem, for menus that chain their rows. */
    public PollOption addItem(boolean checked, int icon, Drawable iconDrawable, CharSequence text, Runnable onClick) {
        addCheckItem(checked, icon, iconDrawable, text, onClick);
        return this;
    }

    public PollOption addMenuItem(int icon, CharSequence text, Runnable onClick, boolean red) {
        return add(icon, text, onClick, red);
    }

    public PollOption addSeparator() {
        return addGap();
    }

    /** Options at the view of the fragment; with back, the menu can lead on to a second page. */
    public static PollOption createMenuWithBack(BaseFragment fragment, ThemeResourceProvider resourcesProvider, View anchor, boolean back) {
        PollOption menu = new PollOption(fragment, resourcesProvider, anchor, back, false, false);
        return menu;
    }

    public static PollOption createMenu(BaseFragment fragment, ThemeResourceProvider resourcesProvider, View anchor) {
        return createMenuWithBack(fragment, resourcesProvider, anchor, false);
    }

    /** The menu's second page, shown in place of the first by openPage. */
    public PollOption asHeadingMenu() {
        PollOption page = new PollOption(container, resourcesProvider, anchor);
        page.parentMenu = this;
        return page;
    }

    /** The menu whose second page this is, or null. */
    public PollOption parentMenu;
    private PollOption openPage;

    /** Shows the page's rows in place of this menu's own (the page null: back to its own). */
    public void openPage(PollOption page) {
        openPage = page;
        if (window == null) {
            return;
        }
        View content = page != null ? page.layout : layout;
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        window.setContentView(content);
        window.update(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A row with a check mark showing its state. */
    public PollOption addChecked(CharSequence text, boolean checked, Runnable onClick) {
        LinearLayout row = row(0, text, false);
        CheckBox check = new CheckBox(layout.getContext());
        check.setChecked(checked);
        check.setClickable(false);
        row.addView(check);
        row.setOnClickListener(v -> {
            if (dismissOnSelect && !persistent) {
                dismiss();
            }
            if (onClick != null) {
                onClick.run();
            }
        });
        return this;
    }

    /** A row whose check mark shows when it is the checked one. */
    public PollOption addItem(Runnable onClick, CharSequence text, boolean checked) {
        return addChecked(text, checked, onClick);
    }

    public PollOption addDivider() {
        return addGap();
    }

    public void setPopupBackground(Drawable drawable) {
        background = drawable;
    }

    /** The area (in the anchor view's window) that the popup is placed at, instead of the whole view. */
    public void setAnchor(Rect rect) {
        anchorArea = rect;
    }

    public void setOffset(float x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * A checked row per story album (TL_storyAlbum) in folders, checked when its id is in selected;
     * a tap hands the album to onSelect. With multiSelect the popup stays open for more taps.
     * With no albums, onEmpty runs when given.
     */
    public static PollOption addFolders(PollOption options, java.util.List folders, java.util.List selected, boolean multiSelect, Runnable onEmpty, org.telegram.messenger.d10 onSelect) {
        if (multiSelect) {
            options.dismissOnSelect = false;
        }
        if (folders.isEmpty() && onEmpty != null) {
            onEmpty.run();
        }
        for (Object item : folders) {
            org.telegram.tgnet.tl.TL_stories.TL_storyAlbum album = (org.telegram.tgnet.tl.TL_stories.TL_storyAlbum) item;
            options.addChecked(album.title, selected != null && selected.contains(album.album_id), () -> onSelect.a(album));
        }
        return options;
    }

    public PollOption addGap() {
        View gap = new View(layout.getContext());
        gap.setBackgroundColor(color(Theme.key_windowBackgroundGray));
        layout.addView(gap, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 8));
        return this;
    }

    public PollOption setDismissListener(Runnable listener) {
        onDismiss = listener;
        return this;
    }

    public int getItemsCount() {
        return layout.getChildCount();
    }

    /** Shows the options under the anchor (or in the container's corner). */
    public PollOption show() {
        if (window != null || layout.getChildCount() == 0) {
            return this;
        }
        if (background != null) {
            layout.setBackground(background);
        }
        View content = layout;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (limitHeight && maxHeight > 0) {
            ScrollView scroll = new ScrollView(layout.getContext());
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            scroll.addView(layout);
            scroll.measure(View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(280), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            content = scroll;
            width = scroll.getMeasuredWidth();
            height = Math.min(scroll.getMeasuredHeight(), maxHeight);
        }
        window = new PopupWindow(content, width, height, true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            window = null;
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        if (anchor != null && anchor.isAttachedToWindow() && (gravity != 0 || anchorArea != null)) {
            if (gravity != 0) {
                window.showAtLocation(anchor, gravity, (int) offsetX, offsetY);
                return this;
            }
            content.measure(View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(280), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupHeight = height > 0 ? height : content.getMeasuredHeight();
            int screenHeight = anchor.getRootView().getHeight();
            boolean below = autoPosition ? anchorArea.bottom + verticalMargin + popupHeight <= screenHeight || anchorArea.top - verticalMargin - popupHeight < 0 : showBelow;
            int y = below ? anchorArea.bottom + verticalMargin : anchorArea.top - verticalMargin - popupHeight;
            window.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, anchorArea.left + (int) offsetX, y + offsetY);
        } else if (anchor != null && anchor.isAttachedToWindow()) {
            window.showAsDropDown(anchor);
        } else if (container != null && container.isAttachedToWindow()) {
            window.showAtLocation(container, Gravity.TOP | Gravity.END, 0, 0);
        } else {
            window = null;
        }
        return this;
    }

    public boolean isShown() {
        return window != null && window.isShowing();
    }

    public void close() {
        dismiss();
    }

    public void hideMenu() {
        dismiss();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
