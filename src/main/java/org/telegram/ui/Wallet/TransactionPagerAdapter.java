/*
 * Pager adapter that shows one wallet transaction per page. createView builds an empty frame with
 * a rounded, theme-colored background, and bindView fills that frame with a newly built
 * transaction view for the given position. Because bindView clears the frame before filling it, a
 * page made by createView can be bound to any position. The page count is read from the
 * transactions list on each call.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import layout.LayoutParamsFactory;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.PageAdapter;

public final class TransactionPagerAdapter extends PageAdapter {
    public final int account;
    public final Context context;
    public final Rect padding;
    public final ThemeResourceProvider parentFragment;
    public final WalletSheet2[] themes;
    public final ArrayList transactions;

    @Override
    public final void bindView(View page, int position, int direction) {
        FrameLayout container = (FrameLayout) page;
        // Pages are reused, so without this a rebound page would keep the previous transaction's
        // view alongside the new one.
        container.removeAllViews();
        // The list is raw, so each element must be a walletTransaction or this cast throws.
        TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction) transactions.get(position);
        WalletSheet2[] currentThemes = themes;
        View contentView = TextProcessor.createTransactionView(context, account, transaction, null, null, null, null, parentFragment, currentThemes, true);
        container.addView(contentView, LayoutParamsFactory.create(-2.0F, -1));
    }

    @Override
    public final View createView(int pos) {
        FrameLayout container = new FrameLayout(context);
        int colorKey = Theme.key_pageBackground;
        Rect padding = this.padding;
        // Only the left and right padding inset the rounded background; the top and bottom insets
        // are zero.
        InsetDrawable backgroundDrawable = new InsetDrawable(
                Theme.createRoundRectDrawable(AndroidUtilities.dp(20.0f), 0, Theme.getColor(colorKey, parentFragment)),
                padding.left, 0, padding.right, 0);
        ThemeDescription description = ThemeHelper.createDescription(colorKey);
        container.setBackground(backgroundDrawable);
        ThemeHelper.bindBackground(container, backgroundDrawable, description, null, parentFragment);
        return container;
    }

    @Override
    public final int getItemCount() {
        return transactions.size();
    }

    /**
     * The adapter keeps the passed list itself, not a copy, so later changes to that list show up
     * in getItemCount.
     */
    public TransactionPagerAdapter(ArrayList transactions, Context context, ThemeResourceProvider parentFragment, Rect padding, int account, WalletSheet2[] themes) {
        this.transactions = transactions;
        this.context = context;
        this.parentFragment = parentFragment;
        this.padding = padding;
        this.account = account;
        this.themes = themes;
    }
}
