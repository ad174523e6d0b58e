package sync;

/** The local item a choice is about, by its key. */
public class Base {
    public final String key;

    public Base(String key) {
        this.key = key;
    }
}
