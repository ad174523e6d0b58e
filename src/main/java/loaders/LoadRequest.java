package loaders;

/** A load asked for: what to load. */
public class LoadRequest {
    public final Object key;

    public LoadRequest(Object key) {
        this.key = key;
    }
}
