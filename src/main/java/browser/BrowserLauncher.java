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

    public static void openUrl(Context context, String url, boolean allowCustom) {
        open(context, url);
    }

    public static void openUrl(Context context, String url, boolean allowCustom, Object progress) {
        open(context, url);
    }

    /**
     * Whether the app opens the link itself: a tg: link, or an http(s) link to the account's
     * share host. forceBrowser, when given, gets whether the link should still go to a browser.
     */
    public static boolean canHandle(Uri uri, boolean allowAnyHost, boolean[] forceBrowser) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if ("tg".equalsIgnoreCase(scheme)) {
            return true;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || uri.getHost() == null) {
            return false;
        }
        String shareHost = org.telegram.messenger.MessagesController.getInstance(org.telegram.messenger.UserConfig.selectedAccount).shareHost;
        boolean own = uri.getHost().equalsIgnoreCase(shareHost);
        if (forceBrowser != null && forceBrowser.length > 0) {
            forceBrowser[0] = !own;
        }
        return own || allowAnyHost;
    }

    public static void openLink(Context context, String url) {
        open(context, url);
    }
}
