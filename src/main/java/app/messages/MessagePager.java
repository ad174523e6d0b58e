package app.messages;

/** Pages of messages loaded by its loader: refresh shows what is held, reload asks again. */
public class MessagePager {
    /** Loads the pages. */
    public interface Loader {
        void load(MessagePager pager);
    }

    public final Loader loader;
    public final Runnable onRefresh;
    public int loads;

    public MessagePager(Loader loader, Runnable onRefresh) {
        this.loader = loader;
        this.onRefresh = onRefresh;
    }

    public void refresh() {
        if (onRefresh != null) {
            onRefresh.run();
        }
    }

    public void reload() {
        loads++;
        loader.load(this);
    }
}
