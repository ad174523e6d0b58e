package org.telegram.messenger;

/** Grows bounds point by point, then builds them. */
public interface MapBoundsBuilder {
    MapBoundsBuilder extend(MapLatLng point);

    MapLatLngBounds build();
}
