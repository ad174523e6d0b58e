package results;

/** The payload of a remote renderer call: the renderer chosen. */
public class IndexedKey {
}
