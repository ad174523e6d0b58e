/*
 * Finds an activity's declared parent and builds an Intent for it. The parent name comes from the
 * manifest's parentActivityName, or else from the android.support.PARENT_ACTIVITY meta-data entry.
 * Both methods throw NameNotFoundException when a looked-up component is unknown.
 */
package app.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class ParentActivityResolver {

    public static Intent resolveParentIntent(
            Context context,
            ComponentName componentName
    ) throws PackageManager.NameNotFoundException {
        Intent intent;
        String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        // Asks whether the parent has its own parent: if it does not, the parent is a root and
        // gets a main-activity Intent; otherwise a plain Intent aimed at that component. This
        // second lookup can throw if the parent is not registered.
        if (getParentActivityName(context, componentName2) == null) {
            intent = Intent.makeMainActivity(componentName2);
        } else {
            intent = new Intent().setComponent(componentName2);
        }
        return intent;
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        // The flags passed depend on whether the device runs API 29 or later.
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        // Falls back to the support-library meta-data entry.
        if (activityInfo.metaData == null) {
            return null;
        }
        String string = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A leading dot is completed with the calling context's package, not the component's:
        // ".Home" in package a.b becomes "a.b.Home".
        return string.charAt(0) == '.' ? context.getPackageName() + string : string;
    }
}
