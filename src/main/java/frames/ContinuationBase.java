package frames;

/**
 * The base of a coroutine's resumable frames; the stack-trace recovery (coroutines.CoroutineTrace)
 * names its artificial frames after it.
 */
public abstract class ContinuationBase {
}
