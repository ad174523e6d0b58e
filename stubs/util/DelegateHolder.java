/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package util;

import codec.RendererDelegate;

/** The renderer's delegate, kept once per process. */
public final class DelegateHolder {
    public static RendererDelegate delegate;

    private DelegateHolder() {
    }
}
