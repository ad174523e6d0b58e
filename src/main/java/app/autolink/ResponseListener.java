package app.autolink;

import app.websocket.Response;

/** Hears the outcome of a request to the analytics server. */
public interface ResponseListener {
    void onResponse(Response response);
}
