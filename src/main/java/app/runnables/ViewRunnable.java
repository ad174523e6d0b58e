/*
 * Runs when posted and binds every row of a list again by telling its adapter that the whole data
 * set changed. The view must be a RecyclerView, or the cast fails. run does the same for any kind.
 */
package app.runnables;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 20: binds a list's rows again (after a configuration change). */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
        // A list with no adapter has no rows to bind, so nothing happens.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
