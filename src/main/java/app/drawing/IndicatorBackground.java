package app.drawing;

import android.content.Intent;
import android.net.Uri;

import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/**
 * A share link screen's helper: it paints the emoji tabs' reveal background, and as the button
 * of the camera permission dialog it opens the app's settings, where the permission is granted.
 */
public final class IndicatorBackground implements q1_2 {
    public final ShareLinkFragment fragment;

    public IndicatorBackground(ShareLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        if (fragment.getParentActivity() == null) {
            return;
        }
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + fragment.getParentActivity().getPackageName()));
            fragment.getParentActivity().startActivity(intent);
        } catch (Exception e) {
            FileLog.e(e);
        }
    }
}
