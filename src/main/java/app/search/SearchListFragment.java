/*
 * Builds a search screen as a vertical stack: a text field on top and a list under it showing this
 * fragment's adapter. Typing in the field goes to a SearchTextWatcher made with this fragment.
 * resetSearch empties the query and the adapter's results.
 */
package app.search;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;

import app.tasks3.SearchTextWatcher;

/** A screen that lists what matches the typed text (SearchTextWatcher's default kind). */
public class SearchListFragment extends BaseFragment {
    public final SearchResultsAdapter adapter = new SearchResultsAdapter();
    public String query;

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText field = new EditText(context);
        // Kind 7 is passed to the watcher together with this fragment.
        field.addTextChangedListener(new SearchTextWatcher(this, 7));
        layout.addView(field);
        RecyclerListView listView = new RecyclerListView(context);
        listView.setLayoutManager(new s4.a0_2());
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take all the height the field leaves.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // The built layout is kept as the fragment's view and also returned.
        fragmentView = layout;
        return layout;
    }

    /** Drops the results of the last query. */
    public void resetSearch() {
        query = null;
        adapter.results.clear();
    }
}
