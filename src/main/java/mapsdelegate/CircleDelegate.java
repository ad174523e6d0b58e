package mapsdelegate;

import android.os.IBinder;

import ipc.RemoteBinder;

/** Binder client of a map circle in the maps service. */
public class CircleDelegate extends RemoteBinder {
    public CircleDelegate(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate");
    }
}
