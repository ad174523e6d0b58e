package org.telegram.ui.ActionBar;

import android.graphics.RectF;
import android.view.View;

import app.glass.BackgroundDrawable;
import app.listener.Listener;

/** What a menu row and the menus it opens ask of the bar that holds them (a SearchActionBar). */
public interface MenuHost {
    /** The bounds of the glass behind item; true when it is the bar's own pill. */
    boolean getItemBounds(ActionItemView item, RectF bounds);

    boolean hasMenuGlassStroke();

    BackgroundDrawable createMenuGlass(TableView overlay);

    void setOpenMenu(TableView overlay, ActionItemView item);

    int getButtonsGlassBackgroundColor();

    Listener getButtonsGlassColorProvider();

    Listener getMenuGlassColorProvider();

    View getMenuHostView();

    ThemeResourceProvider getMenuResourcesProvider();

    int getMenuRise();

    View getMenuView();

    TableView getOpenMenuOverlay();

    void setMenuGlassFrostedProgress(float progress);
}
