package org.telegram.messenger;

import com.google.android.gms.maps.model.LatLngBounds;

/** Google Maps bounds, as built by the provider's bounds builder. */
public class GoogleLatLngBounds implements MapLatLngBounds {
    public LatLngBounds bounds;
}
