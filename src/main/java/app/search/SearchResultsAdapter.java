/*
 * Shows the results list as text rows. b gives the row count, x makes a TextView with 16dp padding
 * at the sides and 12dp at top and bottom, and t writes String.valueOf of each result, so a null
 * result shows as "null".
 */
package app.search;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/** The rows of a search: each result shown as its text; update shows the current results. */
public class SearchResultsAdapter extends s4.g0_2 {
    public final ArrayList<Object> results = new ArrayList<>();

    @Override
    public int b() {
        return results.size();
    }

    @Override
    public s4.d1_2 x(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
        return new s4.d1_2(row);
    }

    @Override
    public void t(s4.d1_2 holder, int position) {
        ((TextView) holder.a).setText(String.valueOf(results.get(position)));
    }

    /**
     * animated is not read here; update only calls f.
     */
    public void update(boolean animated) {
        f();
    }
}
