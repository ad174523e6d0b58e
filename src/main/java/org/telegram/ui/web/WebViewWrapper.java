package org.telegram.ui.web;

import android.content.Context;
import android.webkit.WebView;

/** The web view of a page or mini app, which also takes the bridge's events for the page. */
public class WebViewWrapper extends WebView {
    public WebViewWrapper(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
            }
        });
    }

    /** Set once a page finished loading. */
    public boolean loaded;
    /** The URL the page was first opened with, before any redirect or navigation. */
    public String openURL;

    public String getOpenURL() {
        return openURL;
    }

    @Override
    public void loadUrl(String url) {
        if (openURL == null) {
            openURL = url;
        }
        super.loadUrl(url);
    }

    /** Hands an event to the page through the web app bridge. */
    public void receiveEvent(String event, String paramsJson) {
        evaluateJavascript("window.Telegram.WebView.receiveEvent(" + org.json.JSONObject.quote(event) + ", "
                + (paramsJson != null ? paramsJson : "null") + ");", null);
    }
}
