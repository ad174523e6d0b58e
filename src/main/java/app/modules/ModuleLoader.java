package app.modules;

import android.content.Context;

/** Finds the versions of a loadable module: the one in the app and the one the system offers. */
public interface ModuleLoader {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
