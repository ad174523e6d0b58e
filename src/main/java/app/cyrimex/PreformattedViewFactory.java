/*
 * Registers a list item factory for preformatted blocks when the class is first loaded. Its views
 * are not selectable and take their page item from the list item's payload.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ItemFactory;
import org.telegram.ui.Components.FragmentView;

public final class PreformattedViewFactory extends ItemFactory {

    public static final int viewType;

    static {
        viewType = 0;
        ItemFactory.register(new PreformattedViewFactory());
    }

    @Override
    public final View createView(Context context, GlassListView listView, int viewType,
                                 ThemeResourceProvider resourceProvider) {
        return new PreformattedView(context, resourceProvider);
    }

    @Override
    public final void bindView(View view, ListItem item,
                               boolean firstInSection,
                               ListAdapter adapter, FragmentView fragmentView) {
        ((PreformattedView) view).pageItem =
                (PageItem) item.payload;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }
}
