package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ItemFactory;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;

/** Makes the rows of document and audio blocks; the row's payload is the block's PageItem. */
public final class FileBlockFactory extends ItemFactory {
    static {
        ItemFactory.register(new FileBlockFactory());
    }

    @Override
    public View createView(Context context, GlassListView listView, int currentAccount, ThemeResourceProvider resourcesProvider) {
        return new ProgressFileBlockView(context, resourcesProvider);
    }

    @Override
    public void bindView(View view, ListItem item, boolean divider, ListAdapter adapter, FragmentView listView) {
        ((FileBlockView) view).bind((PageItem) item.payload);
    }

    /** Whether a file row shows the block. */
    public static boolean isFileBlock(TL_iv.PageBlock block) {
        return block instanceof TL_iv.pageBlockDocument || block instanceof TL_iv.pageBlockAudio;
    }
}
