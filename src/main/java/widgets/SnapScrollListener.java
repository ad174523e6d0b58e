package widgets;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Wallet.PagerFlingListener;

/** Once a scroll that moved the list comes to rest, the pager's list snaps to its nearest page. */
public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    public final PagerFlingListener owner;
    private boolean scrolled;

    public SnapScrollListener(PagerFlingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
            scrolled = false;
            owner.snapToTarget();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            scrolled = true;
        }
    }
}
