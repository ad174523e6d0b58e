package org.telegram.messenger;

/** Told a dialog's id once an operation has one (0 when it has none). */
public interface ar {
    void run(long dialogId);
}
