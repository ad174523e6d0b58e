package org.telegram.messenger;

/** A map point in degrees, as the maps provider takes it. */
public class MapLatLng {
    public double latitude;
    public double longitude;
}
