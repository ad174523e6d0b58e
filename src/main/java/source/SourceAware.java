package source;

/** An element that knows the source it was declared in. */
public interface SourceAware {
}
