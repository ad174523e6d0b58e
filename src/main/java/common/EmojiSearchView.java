package common;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;

/**
 * The results of an emoji or sticker search. Position 0 is a placeholder; then come the found
 * emoji ids (mode 0) or sticker documents, then each matching set's header (setPositions maps its
 * position to its index in foundSets) and documents.
 */
public class EmojiSearchView {
    /** A progress mark shown while searching. */
    public static class Progress {
        public final View view;

        public Progress(View view) {
            this.view = view;
        }

        public void setShown(boolean shown) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** The view shown for no results, or a loading state. */
    public static class EmptyView {
        public boolean loading;

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }

    /** Where the results show: mode 0 searches emoji, others stickers. */
    public static class Container {
        public final RecyclerView listView;
        public final Progress progress;
        public final EmptyView emptyView = new EmptyView();
        public int mode;

        public Container(Context context) {
            listView = new RecyclerView(context);
            progress = new Progress(new View(context));
        }
    }

    public final Container container;
    public final ArrayList<TLRPC.messages_StickerSet> stickerSets = new ArrayList<>();
    public final HashMap<String, ArrayList<Long>> idsByEmoji = new HashMap<>();
    public final SparseIntArray setPositions = new SparseIntArray();
    public final ArrayList<TLRPC.messages_StickerSet> foundSets = new ArrayList<>();
    public final ArrayList<Object> emojiIds = new ArrayList<>();
    public final ArrayList<Object> foundIds = new ArrayList<>();
    public final ArrayList<TLRPC.Document> documents = new ArrayList<>();
    public String query;
    public String lastQuery;
    public int itemCount;
    public int resultCount;
    public boolean empty;

    public EmojiSearchView(Container container) {
        this.container = container;
    }

    /** Shows the results as they now are. */
    public void notifyChanged() {
        RecyclerView.Adapter adapter = container.listView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
