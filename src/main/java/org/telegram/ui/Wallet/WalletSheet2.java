/*
 * A BottomSheet with a list adapter as content, a header kept below the top bar area, and a filled
 * strip under the sheet. getThemeColor drives all of its colors, and subclasses override it. The
 * constructor uses contentView right after super(...) returns. This relies on the BottomSheet
 * constructor having already called createContentView, which stores the adapter. updateColors
 * paints the dim strip, the sheet background and the navigation bar with that color. show also
 * applies it to the status bar. The last sheet offset passed to setSheetOffset is kept in
 * sheetOffset, and drawDimArea reads it on each draw.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.AdapterBase;
import org.telegram.ui.Components.BottomSheet;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ListAdapter;

public class WalletSheet2 extends BottomSheet
        implements ThemeDelegate {

    public ListAdapter contentView;
    public float sheetOffset;
    public final Paint dimPaint = new Paint();
    public final ViewGroup containerView;


    public WalletSheet2(Context context, ViewGroup containerView, ThemeResourceProvider resourcesProvider) {
        super(context, null, true, false, resourcesProvider);
        topOffsetFraction = 0.1F;
        this.containerView = containerView;

        contentContainer.setPadding(sidePadding, 0, sidePadding, 0);
        updateColors();
        // Depends on createContentView having run inside the super constructor; otherwise
        // contentView is null here.
        contentView.setAnimationEnabled(false);
    }

    @Override
    public final void setStatusBarColor(int color) {
        super.setStatusBarColor(color);
        // Refreshes the navigation bar after every status bar color change.
        AndroidUtilities.updateNavigationBar(this, 0, false, null);
    }

    @Override
    public final ListAdapter createContentView(GlassListView listView) {
        // The returned adapter is also kept in contentView for use by the constructor.
        return contentView = new ListAdapter(
                listView, getContext(), currentAccount, 0,
                true,
                new SheetCallback(this, 5),
                resourcesProvider
        );
    }

    @Override
    public final CharSequence getTitle() {
        return null;
    }

    @Override
    public void setSheetOffset(float sheetOffset) {
        this.sheetOffset = sheetOffset;
        if (headerView != null) {
            // h is the sheet's current top; the header may not go above the status bar height plus
            // 56dp plus its own height.
            float h = sheetContainer.getY() + sheetOffset + extraOffsetY;
            float top = AndroidUtilities.statusBarHeight + AndroidUtilities.dp(56.0F);
            float h2 = headerView.getHeight() + top;
            // Example: with top = 80 and a header 40 tall, h2 = 120. A sheet top of 300 puts the
            // header's bottom at 300, while a sheet top of 50 clamps it to 120.
            headerView.setTranslationY(Math.max(h, h2) - headerView.getBottom());
        }
    }

    @Override
    public final void drawDimArea(Canvas canvas) {
        View v = this.windowView;
        float height = v.getHeight();

        float hw = height - AndroidUtilities.navigationBarHeight;
        float hh = sheetContainer.getY() + sheetOffset + extraOffsetY;

        // The strip starts at whichever is lower: the sheet top or the top of the navigation bar.
        // Example: window 2000 and navigation bar 100 give 1900, so a sheet top of 1950 fills 1950
        // to 2000.
        float top = Math.max(hw, hh);
        // Nothing is drawn once the start reaches the window bottom.
        if (top >= height) return;

        // A sheet narrower than the window only gets the area below itself filled
        boolean scaledToHalf = sheetContainer.getWidth() < v.getWidth();
        float left = scaledToHalf ? sheetContainer.getX() + sidePadding : 0;
        float right = scaledToHalf
                ? sheetContainer.getX() + sheetContainer.getWidth() - sidePadding
                : v.getWidth();

        canvas.drawRect(left, top, right, height, dimPaint);
    }

    @Override
    public final void addColorKeys(HashSet keys) {
        // Registers only the dialog background key.
        keys.add(Theme.key_dialogBackground);
    }

    public int getThemeColor() {
        return Theme.getColor(Theme.key_dialogBackground, resourcesProvider);
    }

    @Override
    public void show() {
        // The window is prepared before the base show.
        if (getWindow() != null)
            AndroidUtilities.prepareWindow(getWindow());
        super.show();
        int color = getThemeColor();
        setStatusBarColor(color);
        // Uses light status bar styling when the perceived brightness of the sheet color is above
        // 0.721.
        AndroidUtilities.setLightStatusBar(this, AndroidUtilities.computePerceivedBrightness(color) > .721f);
        if (getWindow() != null)
            getWindow().getDecorView().requestApplyInsets();
    }

    @Override
    public final void updateColors() {
        int color = getThemeColor();
        dimPaint.setColor(color);
        setSheetBackgroundColor(color);
        setNavigationBarColor(color);

        View view = containerView;
        // Repaints the container so the new colors appear; a null container is skipped.
        if (view != null)
            view.invalidate();
    }
}
