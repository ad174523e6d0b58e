package app.tasks4;

import app.autolink.MultiAdapter;

/**
 * Receives the socket session once a WebSocket event is delivered.
 */
public interface ResultListener {
    void onResult(MultiAdapter session);
}
