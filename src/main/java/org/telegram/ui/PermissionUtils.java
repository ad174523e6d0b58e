package org.telegram.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import app.permissions.PermissionRequester;

import org.telegram.ui.Components.ResultCallback;

/** Asks for a runtime permission by kind (1: the camera) and runs the action once it is held. */
public final class PermissionUtils {
    public static final int CAMERA = 1;

    private PermissionUtils() {
    }

    public static void requestPermission(Activity activity, int kind, Runnable onGranted) {
        if (activity == null) {
            return;
        }
        String permission = Manifest.permission.CAMERA;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        PermissionRequester.request(new String[]{permission}, new ResultCallback(onGranted, 2));
    }
}
