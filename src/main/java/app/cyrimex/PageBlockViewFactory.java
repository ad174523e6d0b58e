/*
 * Registers itself by passing an instance to c31.h from its static initializer, so loading the
 * class is what registers it. d builds each ButtonRowView with a tinted background. b binds a list
 * item by reading a PageItem from its G field and a RowCallback from its H field, storing both on
 * the row, then binding the block and updating the buttons.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

public final class PageBlockViewFactory extends c31 {
    public static final int viewType;

    public PageBlockViewFactory() {
    }

    @Override
    public View d(Context context, aj0 listView, int i, ThemeResourceProvider resourceProvider) {
        ButtonRowView rowView = new ButtonRowView(i, context, resourceProvider);
        rowView.setBackground(new TintableBackground(l6_2.w0(l6_2.d6, resourceProvider)));
        return rowView;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void b(View view, d31 listItem, boolean lastRow, r31 adapter, w31 chatView) {
        // The casts are unchecked. The view must come from d, and the item's G and H must hold a
        // PageItem and a RowCallback, or a ClassCastException is thrown.
        ButtonRowView rowView = (ButtonRowView)view;
        PageItem blockItem = (PageItem)listItem.G;
        RowCallback callback = (RowCallback)listItem.H;
        rowView.block = blockItem;
        rowView.callback = callback;
        rowView.bindBlock(blockItem);
        rowView.updateButtons();
    }

    static {
        // viewType stays 0. Registration happens once, when the class is first initialized.
        viewType = 0;
        c31.h(new PageBlockViewFactory());
    }
}
