package org.telegram.messenger;

/** Takes the three results of a step that waits on the server (result, error, extra). */
public interface PendingMessage {
    void onResult(Object result, Object error, Object extra);
}
