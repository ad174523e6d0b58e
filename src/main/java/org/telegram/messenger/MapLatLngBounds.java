package org.telegram.messenger;

/** Bounds on a map; each maps provider hands out its own kind. */
public interface MapLatLngBounds {
}
