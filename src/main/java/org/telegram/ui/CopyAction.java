/*
 * Runs as a callback: it puts a link on the clipboard and confirms with a short toast.
 */
package org.telegram.ui;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

/** Kind 1: copies the browser page's link (the address it was opened with when known) and says so. */
public class CopyAction implements Runnable {
    public final WebActivity webActivity;
    public final String link;
    public final String openLink;
    public final int kind;

    public CopyAction(WebActivity webActivity, String link, String openLink, int kind) {
        this.webActivity = webActivity;
        this.link = link;
        this.openLink = openLink;
        this.kind = kind;
    }

    @Override
    public void run() {
        // openLink takes precedence; link is copied only when openLink is null.
        AndroidUtilities.addToClipboard(openLink != null ? openLink : link);
        // The toast needs the page's parent activity, so it is skipped without one.
        if (webActivity.parentActivity != null) {
            android.widget.Toast.makeText(webActivity.parentActivity, LocaleController.getString(R.string.LinkCopied), android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
