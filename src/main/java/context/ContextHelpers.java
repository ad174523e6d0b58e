package context;

/** The support library's context helpers, under the name part of the code extends them by. */
public class ContextHelpers extends androidx.core.content.ContextCompat {
    protected ContextHelpers() {
    }
}
