package app.actions2;

import app.folders.StatusCode;

/**
 * On failure FolderCache passes a null result together with a StatusCode.
 */
public interface ResultHandler {
    void onResult(Object obj, StatusCode statusCode);
}
