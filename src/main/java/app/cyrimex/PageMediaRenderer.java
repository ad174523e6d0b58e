/*
 * Binds media blocks to MediaView list views. The static block registers one instance through h. d
 * builds each view on a tinted background taken from the theme. c and e treat two list items as
 * matching when their d fields are equal. b attaches the PageItem and PageEditorRef from the list
 * item, then resets the view's passing state before layout: gesture tracking, scroll offset,
 * selected index and expand animation.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

public final class PageMediaRenderer extends c31 {
    public static final int viewType;

    static {
        viewType = 0;
        // Registration runs once, when the class is first loaded.
        h(new PageMediaRenderer());
    }

    @Override
    public View d(Context context, aj0 listView, int row, ThemeResourceProvider themeProvider) {
        MediaView view = new MediaView(context, themeProvider);
        view.setBackground(new TintableBackground(
                l6_2.w0(l6_2.d6, themeProvider)));
        return view;
    }

    @Override
    public boolean c(d31 item, d31 other) {
        return item.d == other.d;
    }

    @Override
    public boolean e(d31 item, d31 other) {
        return item.d == other.d;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void b(View view, d31 item, boolean partial, r31 listAdapter, w31 host) {
        MediaView block = (MediaView) view;
        PageItem row = (PageItem) item.G;
        PageEditorRef render = (PageEditorRef) item.H;
        boolean pagerMode;

        ArrayList<PageItem> items = block.items;
        block.item = row;
        block.editorRef = render;
        block.bindItem(row);

        // Collages and slideshows keep their own state; other media blocks get one on demand.
        pagerMode = row != null &&
                (block.item == null || !(block.item.block instanceof TL_iv.pageBlockCollage
                        || block.item.block instanceof TL_iv.pageBlockSlideshow));
        // PageRowState is created only when missing and is stored on the row, so it is kept when
        // the same item is bound again.
        if (pagerMode && row.download == null) {
            row.download = new PageRowState();
        }
        block.clearState();
        block.gestureTracker.reset();
        // Example: with 3 items and selectedIndex 5 it becomes 2. With no items it becomes 0.
        if (block.selectedIndex >= items.size()) {
            block.selectedIndex = Math.max(0, items.size() - 1);
        }
        block.scrollOffset = 0;
        // The animation target is 1 when the view reports itself expanded, else 0.
        block.expandAnimator.animateTo(true, block.isExpanded() ? 1f : 0f);
        block.setInteractive(false);
        block.requestLayout();
        block.invalidate();
    }
}
