package common;

/** Told of a response to a request made with some data. */
public interface Listener {
    void m(Object data, input.Response response);
}
