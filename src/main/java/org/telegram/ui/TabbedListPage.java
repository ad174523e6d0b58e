/*
 * One tab of a TabbedListActivity as a vertical list of text rows built from items. Counts are
 * read from the owning activity for this page's tabIndex, so tabIndex must be set before the count
 * getters are called.
 */
package org.telegram.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/** One tab of a {@link TabbedListActivity}: its rows, or an empty state when the tab has none. */
public class TabbedListPage extends ScrollView {
    public final TabbedListActivity activity;
    public final LinearLayout rowsLayout;
    public int tabIndex;
    public final ArrayList<CharSequence> items = new ArrayList<>();
    public boolean empty;

    public TabbedListPage(TabbedListActivity activity, Context context) {
        super(context);
        this.activity = activity;
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rowsLayout);
    }

    /**
     * The owner answers for this page's tab, as the primary count of the type.
     */
    public long getPrimaryCount(int type) {
        return activity.getCount(tabIndex, type, true);
    }

    public long getSecondaryCount(int type) {
        return activity.getCount(tabIndex, type, false);
    }

    /** The rows again, from the tab's items. */
    public void updateRows() {
        // Old rows go first, so repeated calls rebuild the list rather than appending duplicates.
        rowsLayout.removeAllViews();
        for (CharSequence item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
            rowsLayout.addView(row);
        }
    }

    /**
     * Only lays the current rows out again; changed items need updateRows to show up.
     */
    public void updateList(boolean animated) {
        rowsLayout.requestLayout();
    }

    public void scrollToPosition(int position) {
        // A position past the last row scrolls to the top: with 5 rows, position 7 scrolls to 0.
        scrollTo(0, position < rowsLayout.getChildCount() ? rowsLayout.getChildAt(position).getTop() : 0);
    }
}
