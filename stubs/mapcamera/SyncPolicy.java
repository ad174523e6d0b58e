/*
 * Stand-in for the maps SDK's CameraUpdate (its constructor is internal to play-services-maps): a
 * camera move made by the renderer, held as its wrapped object.
 */
package mapcamera;

import wrapping.WrappedObject;

public final class SyncPolicy {
    public final WrappedObject wrapped;

    public SyncPolicy(WrappedObject wrapped) {
        this.wrapped = wrapped;
    }
}
