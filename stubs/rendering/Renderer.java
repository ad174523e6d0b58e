/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package rendering;

import android.os.Parcel;
import android.os.RemoteException;

import codec.RendererDelegate;

/** A loaded renderer, spoken to through numbered transactions. */
public interface Renderer {
    RendererHandle getHandle() throws RemoteException;

    RendererDelegate getDelegate() throws RemoteException;

    Parcel obtainRequest();

    Parcel transactWithReply(Parcel request, int code) throws RemoteException;

    void transactNoReply(Parcel request, int code) throws RemoteException;
}
