package loading;

/** Where a loaded response is shown. */
public interface LoadTarget {
    void show(requests.Response response);
}
