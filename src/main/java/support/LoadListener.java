package support;

import emoji.DrawableRenderer;

/** Told once whether the emoji font loaded. */
public interface LoadListener {
    void onLoaded(DrawableRenderer renderer);

    void onFailed(Throwable error);
}
