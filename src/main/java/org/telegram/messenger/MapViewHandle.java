package org.telegram.messenger;

/** A map view made by a maps provider. */
public interface MapViewHandle {
}
