package app.autolink;

/** The result of a Pro operation, with the session (a z_2) that it ran under. */
public final class OperationResult {
    public Object session;
}
