package org.telegram.messenger;

/** A map style; each maps provider hands out its own kind. */
public interface MapStyleOptions {
}
