package org.telegram.ui;

import org.telegram.messenger.Utilities;

/**
 * A text picked in one of the in-app browser's sheets. Kind 2: a bookmarked address, loaded as
 * it is; kind 3: a typed or remembered text, loaded as an address or searched for.
 */
public class Listener implements Utilities.Callback<String> {
    public final WebActivity webActivity;
    public final int kind;

    public Listener(WebActivity webActivity, int kind) {
        this.webActivity = webActivity;
        this.kind = kind;
    }

    @Override
    public void run(String text) {
        WebViewHolder page = webActivity.pages[0];
        if (kind == 2) {
            page.webMode = true;
            if (page.getWebView() != null) {
                page.getWebView().loadUrl(text);
            }
        } else {
            page.webMode = true;
            new app.callback.CallbackDispatcher(10, page, webActivity.parentActivity).dispatch(text);
        }
    }
}
