package org.telegram.messenger;

/** Options of a marker on a map; each maps provider hands out its own kind. */
public interface MapMarkerOptions {
}
