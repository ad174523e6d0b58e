package failures;

/** A failed result: it stands in a result's place and carries the exception. */
public final class ThrowableWrapper {
    public final Throwable exception;

    private ThrowableWrapper(Throwable exception) {
        this.exception = exception;
    }

    public static Object wrap(Throwable exception) {
        return new ThrowableWrapper(exception);
    }
}
