/*
 * Stand-in for the maps SDK's camera-update factory delegate (its binder interface is internal to
 * play-services-maps): requests are parcels sent by transaction code, each answered by a reply.
 */
package cameradelegate;

import android.os.Parcel;
import android.os.RemoteException;

public interface CameraFactoryDelegate {
    /** A parcel for a request, with the interface token written. */
    Parcel obtainRequest();

    /** Sends the request and returns the reply, which the caller recycles. */
    Parcel transact(Parcel request, int code) throws RemoteException;
}
