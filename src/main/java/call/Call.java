package call;

/** A value keyed by name: the base of the settings prefs, which keep their pref key here. */
public class Call {
    public final Object key;

    public Call(Object key) {
        this.key = key;
    }
}
