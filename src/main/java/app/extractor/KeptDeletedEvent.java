package app.extractor;

/** Looks at each request before it is sent and may change it. */
public interface KeptDeletedEvent {
    Object intercept(Object request);
}
