/*
 * Sheet built around a pager. show attaches the tab adapter the first time only, then applies any
 * position stored by setPendingPosition. Swipe-dismiss and swiping are allowed only on page 0.
 * Back steps one page back and reaches the normal close only from page 0. canDismiss can block
 * cancel and route the attempt to dismissCallback.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chatinfo.TabAdapter;
import layout.LayoutParamsFactory;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBarSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import pager.PagerView;

public final class WalletSheet extends ActionBarSheet {
    /**
     * Set by the first show; addExtraView freezes the pager only once this is true.
     */
    public boolean adapterSet;
    public FrameLayout footer;
    /**
     * Null means nothing to apply; when set, show reapplies it after the sheet is shown.
     */
    public Integer pendingPosition;
    public final ArrayList extraViews = new ArrayList<>();
    /** False while Back or a tap outside may not close the sheet; such a try runs dismissCallback instead. */
    public boolean canDismiss = true;
    public Runnable dismissCallback;

    @Override
    public void cancel() {
        if (!canDismiss) {
            if (dismissCallback != null) {
                dismissCallback.run();
            }
            return;
        }
        super.cancel();
    }
    public final PagerView pager;

    @Override
    public final boolean canDismissWithSwipe() {
        return pager.getCurrentPosition() == 0;
    }

    @Override
    public final boolean canSwipe(MotionEvent event) {
        return pager.getCurrentPosition() == 0;
    }

    public final void addExtraView(ClipFrameLayout view) {
        extraViews.add(view);
        // Once the adapter exists, adding an extra view stops both swipes and touches from
        // changing pages.
        if (adapterSet) {
            pager.setSwipeEnabled(false);
            pager.setTouchEnabled(false);
        }
    }

    public final void setPendingPosition(int pos) {
        pendingPosition = pos;
        setSheetPosition(pos);
        updateSheetPosition(pos);
        ((SheetContainer) containerView).invalidate();
    }

    public final void setFooterLayout(LinearLayout layout) {
        ViewGroup currentFooter = footer;
        // The footer frame is created and added on the first call only; later calls empty and
        // reuse it, so only the newest layout is shown.
        if (currentFooter == null) {
            footer = new FrameLayout(getContext());
            footer.setClipChildren(false);
            footer.setClipToPadding(false);
            // Gravity 80 is Gravity.BOTTOM, which anchors the footer at the bottom of the
            // container.
            containerView.addView(footer, LayoutParamsFactory.createFrame(-1, -2, 80));
        } else {
            currentFooter.removeAllViews();
        }
        footer.addView(layout, LayoutParamsFactory.createFrame(-1, -2, 80));
        int padding = horizontalPadding;
        // This resets the bottom padding to 0, replacing the bottomInset that the constructor set.
        pager.setPadding(padding, 0, padding, 0);
        ((SheetContainer) containerView).requestLayout();
    }

    @Override
    public final void onBackPressed() {
        if (pager.getCurrentPosition() <= 0) {
            super.onBackPressed();
            return;
        }
        // Every page, not just the current one, has its keyboard hidden before the move back; null
        // slots are skipped.
        View[] pages = pager.getViewPages();
        for (int i = 0; i < pages.length; i++) {
            View page = pages[i];
            if (page != null) {
                AndroidUtilities.hideKeyboard(page);
            }
        }
        pager.setCurrentPosition(pager.getCurrentPosition() - 1);
    }

    @Override
    public final void show() {
        if (!adapterSet) {
            adapterSet = true;
            TabAdapter adapter = new TabAdapter(this, 3);
            pager.setAdapter(adapter);
        }
        super.show();
        Integer position = pendingPosition;
        if (position != null) {
            applySheetPosition(position.intValue());
        }
    }

    public WalletSheet(Context context, ThemeResourceProvider resourceProvider, View... views) {
        super(1, context, resourceProvider, true);
        List list = Arrays.asList(views);
        if (list != null) {
            extraViews.addAll(list);
        }
        SheetContainer container = new SheetContainer(this, context);
        containerView = container;
        pager = new PagerView(8, context, this);
        int padding = horizontalPadding;
        pager.setPadding(padding, 0, padding, AndroidUtilities.bottomInset);
        container.addView(pager, LayoutParamsFactory.createFrame(-1, -1, 119));
    }
}
