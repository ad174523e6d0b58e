/*
 * Adds to the base sheet a special mode used when groupContainer is a BackdropLayout. In that mode
 * the sheet cannot be dismissed. Its background drawable follows the sheet offset. On show, a
 * footer is added once and the sheet's own background and paddings are cleared. In either mode the
 * theme color comes from the window background key instead of the base sheet's dialog background
 * key.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import layout.LayoutParamsFactory;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BackdropLayout;
import views.SheetFooterView;

public final class ExtendedWalletSheet extends WalletSheet2 {

    public final ViewGroup groupContainer;
    /**
     * Only slot 0 is used. It caches the footer view, so later shows reuse it instead of adding a
     * second one.
     */
    public final View[] footerViews;
    public final Context appContext;

    public ExtendedWalletSheet(Context context, ViewGroup containerView,
                               ThemeResourceProvider resourcesProvider,
                               ViewGroup groupContainer, View[] footerViews,
                               Context appContext) {
        super(context, containerView, resourcesProvider);
        this.groupContainer = groupContainer;
        this.footerViews = footerViews;
        this.appContext = appContext;
    }

    @Override
    public void setSheetOffset(float sheetOffset) {
        super.setSheetOffset(sheetOffset);
        if (groupContainer instanceof BackdropLayout) {
            // The drawable's top follows the offset, so it moves with the sheet; an offset of
            // 120.7 is truncated to a top of 120.
            backgroundDrawable.setBounds(0, (int) sheetOffset, sheetContainer.getWidth(), sheetContainer.getHeight());
        }
    }

    @Override
    public boolean isDismissable() {
        return !(groupContainer instanceof BackdropLayout);
    }

    @Override
    public int getThemeColor() {
        return Theme.getColor(Theme.key_windowBackground, resourcesProvider);
    }

    @Override
    public void show() {
        super.show();
        if (groupContainer instanceof BackdropLayout) {
            if (footerViews[0] == null) {
                View footer = footerViews[0] = new SheetFooterView(this, appContext);
                // Inserted at child index 0, so ViewGroup draws it before and underneath the other
                // children of the sheet container.
                sheetContainer.addView(
                        footer, 0,
                        LayoutParamsFactory.create(-1, 50, 80)
                );
            }
            // Runs on every show in backdrop mode, not only when the footer is created.
            sheetContainer.setBackground(null);
            sheetContainer.setPadding(0, 0, 0, 0);
            contentContainer.setPadding(0, 0, 0, 0);
        }
    }
}
