package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;

/** Kind 5: a searchable settings list; dragging it closes the keyboard of the search field. */
public final class ScrollCallback extends RecyclerView.OnScrollListener {
    public final Object host;
    public final int kind;

    public ScrollCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AndroidUtilities.hideKeyboard(recyclerView.getRootView().findFocus());
        }
    }
}
