/*
 * A horizontal strip of two tabs whose look follows selectedIndex. createTab styles each tab,
 * gives it a ClickPosition listener that carries its position, and adds it to the row with weight
 * 1.0f. updateColors restyles both tabs through styleTab: the tab whose position matches
 * selectedIndex gets the active look and the other gets the inactive look. updateColors also
 * serves as the theme refresh hook. It dereferences both tabs, so the constructor calls it only
 * after both exist.
 */
package app.tasks2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import callbacks.DayTabButton;
import app.drawing.ClickPosition;
import layout.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class DayTabsView extends LinearLayout implements b6_2 {

    public final ThemeResourceProvider theme;
    public final DayTabButton firstTab;
    public final DayTabButton secondTab;
    /**
     * 1 selects firstTab and 2 selects secondTab, and the default 2 starts with the second tab
     * active; any other value draws both tabs inactive.
     */
    public int selectedIndex = 2;

    public DayTabsDelegate delegate;

    public DayTabsView(final Context context, final ThemeResourceProvider theme) {
        super(context);
        this.theme = theme;
        setOrientation(HORIZONTAL);
        final int p = AndroidUtilities.L(6f);
        setPadding(p, p, p, p);
        setContentDescription(LocaleController.N0(2131741288, null));
        firstTab = createTab(context, 1);
        firstTab.setText(LocaleController.N0(2131741430, null));
        secondTab = createTab(context, 2);
        updateColors();
    }

    public final DayTabButton createTab(final Context context, final int position) {
        final var tab = new DayTabButton(this, context, position);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        final int hPadding = AndroidUtilities.L(8f);
        tab.setPadding(hPadding, 0, hPadding, 0);
        // The position passed here is the same value updateColors compares with selectedIndex.
        tab.setOnClickListener(new ClickPosition(this, position, 4));
        addView(tab, LayoutParamsFactory.createWeighted(1.0f, 0, -1));
        return tab;
    }

    public void setDelegate(final DayTabsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void updateColors() {
        final int activeColor = Theme.w0(Theme.G6, theme);
        styleTab(firstTab, selectedIndex == 1, activeColor);
        styleTab(secondTab, selectedIndex == 2, activeColor);
    }

    /**
     * Selected state, typeface, text color and background are always set together, so a restyle
     * never leaves a tab half active and half inactive. A null typeface puts an inactive tab back
     * on the default face.
     */
    public final void styleTab(final DayTabButton tab, final boolean active, final int color) {
        tab.setSelected(active);
        tab.setTypeface(active ? AndroidUtilities.o() : null);
        // Active tabs use the color unchanged; inactive tabs pass it through Theme.r1 with factor
        // 0.60f.
        tab.setTextColor(active ? color : Theme.r1(0.60f, color));
        // Active tabs get a rounded background with a 14dp radius in a separate theme color;
        // inactive tabs get a background built from the text color with factor 0.06f.
        final var bg = active
                ? Theme.d0(AndroidUtilities.L(14f),
                    Theme.w0(Theme.d6, theme))
                : Theme.h0(
                    Theme.r1(0.06f, color), 7, 0xFFFFFFFF);
        tab.setBackground(bg);
    }
}
