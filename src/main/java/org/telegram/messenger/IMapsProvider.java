package org.telegram.messenger;

import android.content.Context;

/** Makes the map parts the app shows: views, camera moves, markers, circles, bounds and styles. */
public interface IMapsProvider {
    void initializeMaps(Context context);

    MapViewHandle onCreateMapView(Context context);

    MapMarkerOptions onCreateMarkerOptions();

    MapCircleOptions onCreateCircleOptions();

    MapBoundsBuilder onCreateLatLngBoundsBuilder();

    MapCameraUpdate newCameraUpdateLatLng(MapLatLng point);

    MapCameraUpdate newCameraUpdateLatLngZoom(MapLatLng point, float zoom);

    MapCameraUpdate newCameraUpdateLatLngBounds(MapLatLngBounds bounds, int padding);

    MapStyleOptions loadRawResourceStyle(Context context, int resId);

    String getMapsAppPackageName();

    int getInstallMapsString();
}
