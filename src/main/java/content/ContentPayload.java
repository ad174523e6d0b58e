package content;

/** Content handed to a view, as a builder made it. */
public final class ContentPayload {
    public final ContentSource source;

    public ContentPayload(ContentSource source) {
        this.source = source;
    }
}
