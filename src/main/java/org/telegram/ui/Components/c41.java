package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch3.SheetListView;

/**
 * A searchable list page (SearchTextWatcher kind 5): k1 the list, m1 the adapter of everything,
 * r1 the view shown over it while searching; L0 filters by the typed text, O0 scrolls to a row.
 */
public class c41 extends FrameLayout {
    public final SheetListView k1;
    public final s4.g0_2 m1;
    public final View r1;
    public String query = "";

    public c41(Context context, s4.g0_2 adapter) {
        super(context);
        k1 = new SheetListView(context, null);
        k1.setLayoutManager(new s4.a0_2());
        m1 = adapter;
        k1.setAdapter(adapter);
        addView(k1);
        r1 = new View(context);
        addView(r1);
    }

    /** Takes the typed text as the filter and shows the list again. */
    public void L0(String text) {
        query = text == null ? "" : text;
        if (k1.getAdapter() != null) {
            k1.getAdapter().f();
        }
    }

    /** Scrolls the list to the row at position. */
    public void O0(int position) {
        k1.scrollToPosition(position);
    }
}
