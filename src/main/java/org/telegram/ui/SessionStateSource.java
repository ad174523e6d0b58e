package org.telegram.ui;

/** Says whether a session is going on, and whether this source can report one at all. */
public interface SessionStateSource {
    boolean hasActiveSession();

    boolean isSupported();
}
