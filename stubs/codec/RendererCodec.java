/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package codec;

import android.os.Parcel;

import wrapper.ContextHolder;

public final class RendererCodec {
    private RendererCodec() {
    }

    /** Writes the holder into a request as its binder. */
    public static void writeHolder(Parcel request, ContextHolder holder) {
        request.writeStrongBinder(holder);
    }
}
