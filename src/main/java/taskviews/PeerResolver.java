package taskviews;

/** Resolves peers by name; the flags its requests carry. */
public final class PeerResolver {
    public static int requestFlags;

    private PeerResolver() {
    }
}
