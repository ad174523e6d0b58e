/*
 * Holds one SyncPolicy camera move as a MapCameraUpdate, set once at construction.
 */
package org.telegram.messenger;

import mapcamera.SyncPolicy;

/** A Google Maps camera move. */
public class GoogleCameraUpdate implements MapCameraUpdate {
    public final SyncPolicy cameraUpdate;

    public GoogleCameraUpdate(SyncPolicy cameraUpdate) {
        this.cameraUpdate = cameraUpdate;
    }
}
