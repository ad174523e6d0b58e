package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** One icon item of an {@link ActionBarMenu}. */
public class ActionBarMenuItem extends FrameLayout {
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
}
