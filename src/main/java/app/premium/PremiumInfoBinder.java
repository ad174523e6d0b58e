/*
 * Binder for the challenge row. It creates ActionRowView rows and fills them from a ListItem whose
 * text is the shown value, whose checked flag marks it as copied, and whose subtext carries the
 * remaining-time line.
 */
package app.premium;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ItemBinder;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;
import org.zenlygram.android.R;

public final class PremiumInfoBinder extends ItemBinder {
    public static final int viewType;

    @Override
    public final void bindView(View view, ListItem listItem, boolean z, ListAdapter listAdapter, FragmentView fragmentView) {
        ActionRowView actionRowView = (ActionRowView) view;
        CharSequence charSequence = listItem.text;
        boolean z2 = listItem.checked;
        CharSequence charSequence2 = listItem.subtext;
        actionRowView.description = charSequence;
        actionRowView.hasSubtitle = z2;
        actionRowView.titleView.setText(charSequence);
        TextView textView = actionRowView.subtitleView;
        // The subtitle text is fixed. checked only decides whether it is VISIBLE or GONE, so when
        // unchecked it takes no space.
        textView.setText(LocaleController.getString(2131742318, null));
        textView.setVisibility(z2 ? 0 : 8);
        // The icon switches from copy to done once the item is checked.
        actionRowView.iconView.setImageResource(z2 ? R.drawable.ic_ab_done : R.drawable.msg_copy);
        actionRowView.setDetailText(charSequence2);
        actionRowView.updateColors();
    }

    @Override
    public final boolean areContentsEqual(ListItem listItem, ListItem listItem2) {
        // Equality includes subtext, so a change in remaining-time text alone rebinds the
        // row.
        return listItem.id == listItem2.id && listItem.checked == listItem2.checked && TextUtils.equals(listItem.text, listItem2.text) && TextUtils.equals(listItem.subtext, listItem2.subtext);
    }

    @Override
    public final View createView(Context context, GlassListView glassListView, int i, ThemeResourceProvider themeResourceProvider) {
        return new ActionRowView(context, themeResourceProvider);
    }

    @Override
    public final boolean areItemsTheSame(ListItem listItem, ListItem listItem2) {
        // Identity is the id alone, so a row with the same id keeps its view and is rebound only
        // when its contents differ.
        return listItem.id == listItem2.id;
    }

    static {
        viewType = 0;
        ItemBinder.register(new PremiumInfoBinder());
    }
}
