package dispatch;

/** Where a stream's readers put the tracks that they find. */
public class DispatchContext {
}
