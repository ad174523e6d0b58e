package app.bots;

/** Receives the outcome of a bot request (TRUE once the server agreed). */
public interface ResponseCallback {
    void onResponse(Object result);
}
