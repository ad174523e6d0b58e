package app.callback;

/** Takes one value handed on by a dialog or a request; the implementer picks what it is for. */
public interface Consumer2 {
    void dispatch(Object value);
}
