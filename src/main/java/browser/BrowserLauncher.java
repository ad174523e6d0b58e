package browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.telegram.messenger.FileLog;

/**
 * Opens a link in the app that handles it.
 */
public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.e(e);
        }
    }

    public static void show(Context context, String url) {
        open(context, url);
    }

    /** The same, as the Pro screens call it; the in-app browser options are not used. */
    public static void open(Context context, String url, boolean allowCustom, boolean tryTelegraph, Object progress) {
        open(context, url);
    }

    public static void openUrl(Context context, String url, boolean allowCustom, Object progress) {
        open(context, url);
    }

    public static void openLink(Context context, String url) {
        open(context, url);
    }
}
