package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** What the options of a link do (kind 4: a link tapped in the page editor): open it or copy it. */
public final class ComponentFactory {
    public final int kind;
    public final Object owner;
    public final ThemeResourceProvider resourcesProvider;

    public ComponentFactory(int kind, Object owner, ThemeResourceProvider resourcesProvider) {
        this.kind = kind;
        this.owner = owner;
        this.resourcesProvider = resourcesProvider;
    }

    /** Opens the link in the app that handles it; false when none does. */
    public boolean openLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void copyLink(String url) {
        AndroidUtilities.addToClipboard(url);
    }
}
