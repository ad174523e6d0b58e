package app.actions2;

import app.tasks2.DelegatingCallback;

/**
 * In PageLoader only the first of these two calls takes effect.
 */
public interface PageLoadHandler {
    void onLoad(DelegatingCallback delegatingCallback);

    void onCancel(DelegatingCallback delegatingCallback);
}
