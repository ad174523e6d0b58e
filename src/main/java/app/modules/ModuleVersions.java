package app.modules;

import android.content.Context;

/**
 * Versions of loadable modules. A module bundled in the app names its version in the
 * MODULE_VERSION field of its descriptor class; the system offers no modules here, so its version
 * is 0 (none).
 */
public final class ModuleVersions {
    private ModuleVersions() {
    }

    public static int localVersion(Context context, String moduleId) {
        try {
            Class<?> descriptor = Class.forName("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor", false, context.getClassLoader());
            return descriptor.getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return 0;
        }
    }

    /** The system's version of the module; forceStaging asks for a staged one. */
    public static int remoteVersion(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }
}
