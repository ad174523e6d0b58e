/*
 * Runs one browser menu action for the first of WebActivity's pages, passing the page address or a
 * clear request to BrowserLauncher with the parent activity.
 */
package org.telegram.ui;

import org.telegram.ui.web.BrowserLauncher;

/** Kind 6: bookmarks the browser's page shown; kind 7: clears the browser's history. */
public class ActionListener implements Runnable {
    public final WebActivity webActivity;
    public final int kind;

    public ActionListener(WebActivity webActivity, int kind) {
        this.webActivity = webActivity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Both BrowserLauncher calls need the parent activity, so nothing runs once it is gone.
        if (webActivity.parentActivity == null) {
            return;
        }
        if (kind == 6) {
            WebViewHolder page = webActivity.pages[0];
            // A page in web mode with a WebView gives that view's current url; otherwise the
            // loaded page's url, or null when there is none.
            String url = page.isWebMode() && page.getWebView() != null ? page.getWebView().getUrl()
                    : page.pageContainer.webPage != null ? page.pageContainer.webPage.url : null;
            BrowserLauncher.addBookmark(webActivity.parentActivity, url);
        } else {
            BrowserLauncher.clearHistory(webActivity.parentActivity);
        }
    }
}
