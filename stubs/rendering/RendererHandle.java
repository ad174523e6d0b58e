/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package rendering;

import app.requests.Request;

/** The loaded renderer's handle, kept for the requests that follow. */
public interface RendererHandle extends Request {
}
