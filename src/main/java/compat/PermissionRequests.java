/*
 * Validates a permission array, strips the notification permission on SDK levels below 33, and
 * passes whatever remains to Activity.requestPermissions.
 */
package compat;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

import context.ContextHelpers;
import util.StringFormatter;

public abstract class PermissionRequests extends ContextHelpers {
    public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        HashSet hashSet = new HashSet();
        for (int index = 0; index < permissions.length; index++) {
            // Any null or empty entry aborts the whole request with an exception before anything
            // is filtered.
            if (TextUtils.isEmpty(permissions[index])) {
                throw new IllegalArgumentException(StringFormatter.joinToString(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
            }
            // Indices rather than names are collected, so duplicate notification entries are each
            // removed.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[index], "android.permission.POST_NOTIFICATIONS")) {
                hashSet.add(Integer.valueOf(index));
            }
        }
        int size = hashSet.size();
        String[] filtered = size > 0 ? new String[permissions.length - size] : permissions;
        if (size > 0) {
            // If every entry was stripped, no request is made at all. For example, on SDK 30 a
            // lone POST_NOTIFICATIONS returns here, while [CAMERA, POST_NOTIFICATIONS] is sent on
            // as [CAMERA].
            if (size == permissions.length) {
                return;
            }
            int next = 0;
            for (int index = 0; index < permissions.length; index++) {
                if (!hashSet.contains(Integer.valueOf(index))) {
                    filtered[next] = permissions[index];
                    next++;
                }
            }
        }
        if (activity instanceof AvatarItem) {
            ((AvatarItem) activity).getClass();
        }
        activity.requestPermissions(filtered, requestCode);
    }
}
