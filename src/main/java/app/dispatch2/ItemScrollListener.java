package app.dispatch2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatinfo.CommunityInfoFragment2;

/**
 * A list's scroll listener; kind picks the screen. Kind 21: the community's join requests load
 * their next page as the end of the list comes near.
 */
public final class ItemScrollListener extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int kind;

    public ItemScrollListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind == 21 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 5) {
                ((CommunityInfoFragment2) owner).controller.load();
            }
        }
    }
}
