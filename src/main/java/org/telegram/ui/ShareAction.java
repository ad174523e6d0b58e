/*
 * Shares the browser page's url as plain text through the system share chooser; it does nothing
 * when the web screen has no host activity.
 */
package org.telegram.ui;

import android.content.Intent;

/** Kind 1: shares the browser page's link through the system's share sheet. */
public class ShareAction implements Runnable {
    public final WebActivity webActivity;
    public final String url;
    public final int kind;

    public ShareAction(WebActivity webActivity, String url, int kind) {
        this.webActivity = webActivity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The chooser has to be started from an activity, so with none attached the share is
        // skipped.
        if (webActivity.parentActivity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        webActivity.parentActivity.startActivity(Intent.createChooser(intent, null));
    }
}
