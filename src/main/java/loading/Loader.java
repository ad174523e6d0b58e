package loading;

import loaders.LoadRequest;

/** Loads responses; lastRequest and lastResponse are the latest delivered. */
public class Loader {
    public LoadRequest lastRequest;
    public requests.Response lastResponse;
}
