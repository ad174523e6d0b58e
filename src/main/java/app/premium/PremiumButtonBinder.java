/*
 * List binder for a row that holds one full-width action button. It creates PremiumButtonView
 * rows, copies each ListItem's text and click listener onto the inner button, and tells the list
 * diff when two items match. The row itself reports as not clickable, so taps reach only the
 * button's own listener.
 */
package app.premium;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.tasks3.ActionButton;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ItemBinder;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;

public final class PremiumButtonBinder extends ItemBinder {
    public static final int viewType;

    @Override
    public final void bindView(View view, ListItem listItem, boolean z, ListAdapter listAdapter, FragmentView fragmentView) {
        PremiumButtonView premiumButtonView = (PremiumButtonView) view;
        CharSequence charSequence = listItem.text;
        View.OnClickListener onClickListener = listItem.clickListener;
        ActionButton actionButton = premiumButtonView.button;
        actionButton.setText(charSequence, false, true);
        // The label is also set as the content description, so accessibility services read the
        // same text.
        actionButton.setContentDescription(charSequence);
        actionButton.setOnClickListener(onClickListener);
    }

    @Override
    public final boolean areContentsEqual(ListItem listItem, ListItem listItem2) {
        // Only id and text are compared, not the click listener. An item whose listener alone
        // differs counts as unchanged and is not rebound.
        return listItem.id == listItem2.id && TextUtils.equals(listItem.text, listItem2.text);
    }

    @Override
    public final View createView(Context context, GlassListView glassListView, int i, ThemeResourceProvider themeResourceProvider) {
        return new PremiumButtonView(context, themeResourceProvider);
    }

    @Override
    public final boolean areItemsTheSame(ListItem listItem, ListItem listItem2) {
        return listItem.id == listItem2.id;
    }

    @Override
    public final boolean isClickable() {
        return false;
    }

    @Override
    public final boolean drawsOwnBackground() {
        return true;
    }

    static {
        viewType = 0;
        ItemBinder.register(new PremiumButtonBinder());
    }
}
