package org.telegram.messenger;

/** A camera move on a map; each maps provider hands out its own kind. */
public interface MapCameraUpdate {
}
