package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.web.WebPageRef;
import org.telegram.ui.web.WebViewWrapper;

/**
 * One page of the in-app browser: either a live web view (web mode, in webContainer) or an
 * article (pageContainer's web page). pageRef is the article the page was opened from.
 */
public class WebViewHolder extends FrameLayout {
    public boolean webMode;
    public final FrameLayout webContainer;
    public final PageContainer pageContainer = new PageContainer();
    public WebPageRef pageRef;
    private WebViewWrapper webView;

    public WebViewHolder(Context context) {
        super(context);
        webContainer = new FrameLayout(context);
        addView(webContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isWebMode() {
        return webMode;
    }

    public boolean isPageView() {
        return !webMode;
    }

    /** The page's web view, made on first use in web mode; null for an article. */
    public WebViewWrapper getWebView() {
        if (webView == null && webMode) {
            webView = new WebViewWrapper(getContext());
            webContainer.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return webView;
    }

    /** The article shown, once it is known. */
    public static class PageContainer {
        public TLRPC.WebPage webPage;
    }
}
