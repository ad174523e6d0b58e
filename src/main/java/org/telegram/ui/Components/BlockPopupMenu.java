package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A popup of options shown at a view: items are added in order, each runs its action and closes the
 * popup; shown once built, below the view or above it where there is no room.
 */
public class BlockPopupMenu {
    public final Context context;
    public final View anchorView;
    private final ThemeResourceProvider resourcesProvider;
    private final LinearLayout layout;
    private PopupWindow window;
    private Drawable background;
    private Rect anchor;
    private float offsetX;
    private int offsetY;
    /** Gravity of the popup on the screen when not placed at the anchor; 0 places it at the anchor. */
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

    public BlockPopupMenu(Context context, ThemeResourceProvider resourcesProvider, View anchorView) {
        this.context = context;
        this.resourcesProvider = resourcesProvider;
        this.anchorView = anchorView;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        background = Theme.createRoundRectDrawable(AndroidUtilities.dp(6), Theme.getColor(Theme.key_popupBackground, resourcesProvider));
    }

    public static BlockPopupMenu create(Context context, ThemeResourceProvider resourcesProvider, View anchorView) {
        return new BlockPopupMenu(context, resourcesProvider, anchorView);
    }

    public static BlockPopupMenu create(BaseFragment fragment, View anchorView) {
        return new BlockPopupMenu(anchorView.getContext(), fragment != null ? fragment.getResourceProvider() : null, anchorView);
    }

    public static BlockPopupMenu makeOptions(BaseFragment fragment, View anchorView) {
        return create(fragment, anchorView);
    }

    /** An item with an icon; a red one for a destructive action. */
    public BlockPopupMenu addItem(int iconResId, CharSequence text, Runnable action, boolean red) {
        TextView item = makeItem(text, action);
        if (iconResId != 0) {
            item.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
            item.setCompoundDrawablePadding(AndroidUtilities.dp(16));
        }
        if (red) {
            item.setTextColor(Theme.getColor(Theme.key_text_RedBold, resourcesProvider));
        }
        return this;
    }

    public BlockPopupMenu add(int iconResId, CharSequence text, Runnable action, boolean red) {
        return addItem(iconResId, text, action, red);
    }

    /** A checkable item: a check mark shows when it is the checked one. */
    public BlockPopupMenu addItem(Runnable action, CharSequence text, boolean checked) {
        TextView item = makeItem(text, action);
        if (checked) {
            item.setText("\u2713  " + text);
        }
        return this;
    }

    public BlockPopupMenu addDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(0x1a000000);
        layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(8)));
        return this;
    }

    private TextView makeItem(CharSequence text, Runnable action) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        item.setMinimumHeight(AndroidUtilities.dp(48));
        item.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setPopupBackground(Drawable drawable) {
        background = drawable;
    }

    /** The area (in the anchor view's window) that the popup is placed at, instead of the whole view. */
    public void setAnchor(Rect rect) {
        anchor = rect;
    }

    public void setOffset(float x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public boolean isShown() {
        return window != null && window.isShowing();
    }

    public void show() {
        if (isShown() || anchorView == null) {
            return;
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setBackground(background);
        scroll.addView(layout);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(280), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = scroll.getMeasuredHeight();
        if (limitHeight && maxHeight > 0) {
            height = Math.min(height, maxHeight);
        }
        window = new PopupWindow(scroll, scroll.getMeasuredWidth(), height, true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            window = null;
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        if (gravity != 0) {
            window.showAtLocation(anchorView, gravity, (int) offsetX, offsetY);
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        Rect area = anchor != null ? anchor : new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
        int screenHeight = anchorView.getRootView().getHeight();
        boolean below = autoPosition ? area.bottom + verticalMargin + height <= screenHeight || area.top - verticalMargin - height < 0 : showBelow;
        int y = below ? area.bottom + verticalMargin : area.top - verticalMargin - height;
        window.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, area.left + (int) offsetX, y + offsetY);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void hideMenu() {
        dismiss();
    }
}
