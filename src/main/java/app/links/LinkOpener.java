package app.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens a link for the user: the app or browser that handles it is started with the link. */
public final class LinkOpener {
    private LinkOpener() {
    }

    public static void open(Activity activity, String url, boolean allowCustom, boolean tryTelegraph, Object progress) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // Nothing on the device handles the link.
        }
    }
}
