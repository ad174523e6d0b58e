package app.items;

/** A row that hands the id it shows to a callback when tapped. */
public class ItemHolder {
    /** Told the tapped row's id. */
    public interface Callback {
        void a(long id);
    }

    public Callback callback;
}
