package info;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.telegram.messenger.ApplicationLoader;

/** The app's version: its name and package info; cachedBuild is the build number once read (-1 before). */
public final class AppInfo {
    public static volatile int cachedBuild = -1;

    private AppInfo() {
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    public static PackageInfo getPackageInfo() {
        try {
            Context context = ApplicationLoader.applicationContext;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
