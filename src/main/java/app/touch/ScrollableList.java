package app.touch;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Components.GlassListView;

/** A scrolling list whose rows (call) can be dragged when its config allows reordering. */
public class ScrollableList {
    /** The list's options. */
    public static class Options {
        public boolean reorderable;
    }

    /** The list's settings. */
    public static class Config {
        public final Options options = new Options();
    }

    public final Config config = new Config();
    public final KeyedAvatarView call = new KeyedAvatarView();
    public final GlassListView listView;
    public RecyclerView.ItemAnimator itemAnimator;

    public ScrollableList(GlassListView listView) {
        this.listView = listView;
    }
}
