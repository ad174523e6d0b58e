package app.permissions;

import android.app.Activity;

import org.telegram.ui.Components.ResultCallback;
import org.telegram.ui.LaunchActivity;

/** Asks for runtime permissions through the app's activity; the answer goes to the callback. */
public final class PermissionRequester {
    public static final int REQUEST_CODE = 7302;
    public static ResultCallback pending;

    private PermissionRequester() {
    }

    /** Without the activity the request counts as refused. */
    public static void request(String[] permissions, ResultCallback callback) {
        Activity activity = LaunchActivity.instance;
        if (activity == null) {
            callback.onResult(false);
            return;
        }
        pending = callback;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /** The activity's answer: granted when every permission was granted. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        ResultCallback callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pending = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == 0;
        }
        callback.onResult(granted);
    }
}
