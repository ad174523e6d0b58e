package app.items;

/** A row that hands the id it shows to a callback when tapped. */
public class ItemHolder {
    /** Told the tapped row's id. */
    public interface Callback {
        void a(long id);
    }

    public Callback callback;

    /** The rows shown, rebuilt by refresh through the rebuild task. */
    public Runnable rebuild;

    public void refresh() {
        if (rebuild != null) {
            rebuild.run();
        }
    }
}
