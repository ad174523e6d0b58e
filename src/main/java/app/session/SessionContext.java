package app.session;

/** A session's context, and the value it holds once it has one. */
public final class SessionContext {
    public Object value;

    public SessionContext(Object value) {
        this.value = value;
    }
}
