package app.actions2;

import app.folders.DialogFolder;

/**
 * Receives the current state on register and again after every rebuildState.
 */
public interface StateListener {
    void onStateChanged(DialogFolder dialogFolder);
}
