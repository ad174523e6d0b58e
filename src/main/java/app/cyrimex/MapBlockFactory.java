package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ItemFactory;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;

/** Makes the rows of map blocks; the row's payload is the block's PageItem, its extra the page. */
public final class MapBlockFactory extends ItemFactory {
    static {
        ItemFactory.register(new MapBlockFactory());
    }

    @Override
    public View createView(Context context, GlassListView listView, int currentAccount, ThemeResourceProvider resourcesProvider) {
        return new PageMapView(currentAccount, context, resourcesProvider);
    }

    @Override
    public void bindView(View view, ListItem item, boolean divider, ListAdapter adapter, FragmentView listView) {
        ((PageMapView) view).setRowData((PageItem) item.payload, ((PageLayout) item.extra).getMapDelegate());
    }
}
