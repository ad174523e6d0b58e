package app.common;

import app.delegate.KeyedAvatarView;

/** Listens to a player: the events it reports, and a failure. */
public interface BlurRenderer {
    void handleEvents(ResponseHandler events);

    void handleError(KeyedAvatarView error);
}
