package app.extractor;

/** Gives the interceptors that requests pass through. */
public interface PageRowState {
    KeptDeletedEvent[] createInterceptors();
}
