package app.modules;

import android.content.Context;

import java.util.List;

import app.bratavio.ConsentState;
import com.google.firebase.components.ComponentRegistrar;

/**
 * Chooses between the system's and the app's copy of a module, wraps registered components, and
 * reports how a profile install went.
 */
public interface Registrar {
    ConsentState select(Context context, String moduleId, ModuleLoader loader);

    List wrapComponents(ComponentRegistrar registrar);

    void logInstallResult(int code, Object data);

    void logCompressedProfile();
}
