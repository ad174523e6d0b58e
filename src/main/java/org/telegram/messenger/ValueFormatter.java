package org.telegram.messenger;

/** Formats a count for display, by a mode. */
public interface ValueFormatter {
    Object formatCount(Number mode, Object count);
}
