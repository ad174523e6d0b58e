package actions;

import loaders.LoadRequest;
import loading.LoadTarget;
import loading.Loader;

/** Kind 14, on the UI thread: a load finished; the response (or the pending one when it failed) goes to the target. */
public class LoaderAction implements Runnable {
    public final Loader loader;
    public final LoadRequest request;
    public final LoadTarget target;
    public final requests.Response response;
    public final requests.Response pending;
    public final int kind;

    public LoaderAction(Loader loader, LoadRequest request, LoadTarget target, requests.Response response, requests.Response pending, int kind) {
        this.loader = loader;
        this.request = request;
        this.target = target;
        this.response = response;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public void run() {
        requests.Response shown = response != null ? response : pending;
        loader.lastRequest = request;
        loader.lastResponse = shown;
        if (target != null) {
            target.show(shown);
        }
    }
}
