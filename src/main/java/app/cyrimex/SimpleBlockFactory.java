/*
 * Registers one list item factory, under type 0, in the static initializer. The factory creates
 * MathBlockView rows and binds each one to the PageItem and TextSelectionHost carried in the list
 * item. Its rows are reported as not selectable.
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

public final class SimpleBlockFactory extends ItemFactory {
    public static final int TYPE_SIMPLE;

    static {
        TYPE_SIMPLE = 0;
        ItemFactory.register(new SimpleBlockFactory());
    }

    @Override
    public final void bindView(View view, ListItem item,
                               boolean payload, ListAdapter adapter,
                               FragmentView fragment) {
        // The casts require a list item built with a PageItem in data and a TextSelectionHost in
        // extra; another type throws ClassCastException.
        MathBlockView self = (MathBlockView) view;
        PageItem row =
                (PageItem) item.data;
        TextSelectionHost handle =
                (TextSelectionHost) item.extra;
        self.bind(row, handle);
    }

    @Override
    public final View createView(Context context, GlassListView recyclerView,
                                 int type, ThemeResourceProvider rp) {
        return new MathBlockView(context, rp);
    }

    @Override public final boolean isSelectable() { return false; }
}
