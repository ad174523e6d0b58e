package org.telegram.messenger;

import mapmodel.IndexedKey;

/** A Google Maps style read from JSON. */
public class GoogleMapStyleOptions implements MapStyleOptions {
    public IndexedKey options;
}
