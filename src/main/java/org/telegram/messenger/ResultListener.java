package org.telegram.messenger;

/** Told when the sheet it listens to has closed. */
public interface ResultListener {
    void onClosed();
}
