package org.telegram.messenger;

/** Options of a circle on a map; each maps provider hands out its own kind. */
public interface MapCircleOptions {
}
