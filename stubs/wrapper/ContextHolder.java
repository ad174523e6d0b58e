/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package wrapper;

import android.content.Context;
import android.os.Binder;

/** Hands the app's context across the binder to the renderer. */
public class ContextHolder extends Binder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
