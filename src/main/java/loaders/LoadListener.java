package loaders;

/** Told when a load finished, with its response (null when it failed). */
public interface LoadListener {
    void onLoaded(LoadRequest request, requests.Response response);
}
