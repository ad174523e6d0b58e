/*
 * Binds a non-clickable two-line row to the title and subtitle of a plain ListItem, using
 * TitleSubtitleView as the row view. The static block registers an instance with ListItemFactory.
 * createItem builds items whose type field serves as the row's identity in diffing and whose
 * selectable flag is off.
 */
package app.tasks2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.FragmentView;

/**
 * {@link ListAdapter} row: a title line above a subtitle; the title is hidden when empty.
 * Items are made with {@link #createItem}.
 */
public final class TitleSubtitleRowRenderer extends ListItemFactory {

    static {
        ListItemFactory.register(new TitleSubtitleRowRenderer());
    }

    public static ListItem createItem(int type, String title, String subtitle) {
        ListItem item = ListItem.create(TitleSubtitleRowRenderer.class);
        item.type = type;
        item.title = title;
        item.subtitle = subtitle;
        item.selectable = false;
        return item;
    }

    @Override
    public final View createView(Context context, GlassListView parent, int viewType, ThemeResourceProvider resourcesProvider) {
        return new TitleSubtitleView(context, resourcesProvider);
    }

    @Override
    public final void bindView(View view, ListItem item, boolean divider, ListAdapter adapter, FragmentView fragment) {
        TitleSubtitleView row = (TitleSubtitleView) view;
        CharSequence title = item.title;
        CharSequence subtitle = item.subtitle;
        // A null or empty title hides the title line; the subtitle is always set, even when null.
        if (TextUtils.isEmpty(title)) {
            row.titleView.setVisibility(View.GONE);
        } else {
            row.titleView.setText(title);
            row.titleView.setVisibility(View.VISIBLE);
        }
        row.subtitleView.setText(subtitle);
        // The description reads "title. subtitle", or only the subtitle when the title is empty;
        // for example "Tip" and "Swipe" give "Tip. Swipe".
        row.setContentDescription(TextUtils.isEmpty(title) ? subtitle : title + ". " + subtitle);
    }

    /**
     * Items of equal type count as the same row whose text may change; areContentsSame then also
     * compares title and subtitle with TextUtils.equals, which treats two nulls as equal.
     */
    @Override
    public final boolean areItemsSame(ListItem oldItem, ListItem newItem) {
        return oldItem.type == newItem.type;
    }

    @Override
    public final boolean areContentsSame(ListItem oldItem, ListItem newItem) {
        return oldItem.type == newItem.type
                && TextUtils.equals(oldItem.title, newItem.title)
                && TextUtils.equals(oldItem.subtitle, newItem.subtitle);
    }

    @Override
    public final boolean isClickable() {
        return false;
    }
}
