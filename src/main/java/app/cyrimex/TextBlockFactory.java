/*
 * Supplies the list rows that show a page's text blocks. An instance is registered when the class
 * loads, each row it makes is a BlockContainerView, and binding hands that row the item's page and
 * block.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ItemFactory;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;

/** Makes the rows of the page's text blocks: the row's data is the PageItem, its extra the page. */
public final class TextBlockFactory extends ItemFactory {
    static {
        // Runs once, when the class is first loaded, so the factory is registered before any row
        // of this kind is needed.
        ItemFactory.register(new TextBlockFactory());
    }

    @Override
    public View createView(Context context, GlassListView listView, int currentAccount, ThemeResourceProvider resourcesProvider) {
        return new BlockContainerView(context, resourcesProvider);
    }

    @Override
    public void bindView(View view, ListItem item, boolean divider, ListAdapter adapter, FragmentView listView) {
        ((BlockContainerView) view).bind((PageLayout) item.extra, (PageItem) item.data);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
