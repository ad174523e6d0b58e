package org.telegram.ui.web;

import android.webkit.WebView;

/** A step run later on a web view controller; kind 1 shows the page again once the app is idle. */
public final class WebRunnable implements Runnable {
    public final WebViewController controller;
    public final int kind;

    public WebRunnable(WebViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            WebView webView = controller.getWebView();
            if (webView != null) {
                webView.animate().cancel();
                webView.animate().alpha(1.0f).start();
            }
        }
    }
}
