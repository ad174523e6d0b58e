package continuations;

/**
 * Where the coroutine frames' debug helpers live; the stack-trace recovery looks up its name to
 * tell the library's own frames apart.
 */
public final class ContinuationHelper {
    private ContinuationHelper() {
    }
}
