package results;

import failures.ThrowableWrapper;

/** Reads a result that may be a failure. */
public final class NullCheck {
    private NullCheck() {
    }

    /** The exception of a failed result, or null for a value. */
    public static Throwable exceptionOf(Object result) {
        return result instanceof ThrowableWrapper ? ((ThrowableWrapper) result).exception : null;
    }
}
