/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package support;

import android.content.Context;

import availability.InitializationException;
import rendering.Renderer;

public final class RendererLoader {
    /** The error code of a missing service. */
    public static final int SERVICE_MISSING = 1;

    private RendererLoader() {
    }

    /** No maps renderer is installed on this machine, so loading always fails. */
    public static Renderer load(Context context) throws InitializationException {
        throw new InitializationException(SERVICE_MISSING);
    }
}
