package app.dispatch3;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.RecyclerListView;

/** The list of a picker sheet; its adapters are short-named ones (s4.g0_2). */
public class SheetListView extends RecyclerListView {
    public SheetListView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    @Override
    public s4.g0_2 getAdapter() {
        return (s4.g0_2) super.getAdapter();
    }
}
