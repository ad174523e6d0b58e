package org.telegram.ui.web;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * Holds a bot's web app page: its web view, the bot, and the events sent to the page through the
 * web app bridge ({@code window.Telegram.WebView.receiveEvent}).
 */
public class WebViewController extends FrameLayout {
    public final Activity activity;
    public final ThemeResourceProvider themeSource;
    public int currentAccount;
    /** The bot whose page this is. */
    public TLRPC.User user;
    public boolean backButtonVisible;
    private WebView webView;

    public WebViewController(Activity activity, ThemeResourceProvider themeSource, int currentAccount) {
        super(activity);
        this.activity = activity;
        this.themeSource = themeSource;
        this.currentAccount = currentAccount;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Shows the page in the web view, made on first use. */
    public void loadUrl(String url) {
        if (webView == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView.loadUrl(url);
    }

    public void setBotUser(TLRPC.User user) {
        this.user = user;
    }

    /** Tells the page whether its back button shows. */
    /** The bot's full info, as cached for the account. */
    public TLRPC.UserFull botInfo;

    public void loadBotInfo(int account, long botId) {
        botInfo = org.telegram.messenger.MessagesController.getInstance(account).getUserFull(botId);
    }

    public void setIsBackButtonVisible(boolean visible) {
        backButtonVisible = visible;
        notifyEvent("back_button_visibility_changed", makeParams(visible, "is_visible"));
    }

    /** An event's parameters: the one value under its key. */
    public static JSONObject makeParams(Object value, String key) {
        JSONObject params = new JSONObject();
        try {
            params.put(key, value);
        } catch (JSONException e) {
            FileLog.e(e);
        }
        return params;
    }

    /** Sends an event to the page; nothing is sent before a page is loaded. */
    public void notifyEvent(String event, JSONObject params) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("window.Telegram.WebView.receiveEvent(" + JSONObject.quote(event) + ", " + (params != null ? params.toString() : "null") + ");", null);
    }

    /**
     * Sends an event to the page in webView (mode and key name the request it answers; the
     * bridge takes the event alone). Nothing is sent without a web view.
     */
    public static void sendEvent(int mode, WebViewWrapper webView, app.ui.callbacks.MediaInfo key, String event, JSONObject params) {
        if (webView == null) {
            return;
        }
        webView.receiveEvent(event, params != null ? params.toString() : null);
    }

    /** Whether the page has said it is ready, and the state value it was last given (a script expression). */
    public boolean ready;
    public String state;
    /** What a kept web view was attached with: its data, mode and extra value. */
    public Object attachData;
    public int attachMode;
    public Object attachExtra;

    /** Takes a kept web view back into this container, with what it was attached with. */
    public void attach(int account, WebViewWrapper view, Object data, int mode, Object extra) {
        if (view.getParent() instanceof android.view.ViewGroup && view.getParent() != this) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        if (webView != null && webView != view) {
            removeView(webView);
        }
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView = view;
        attachData = data;
        attachMode = mode;
        attachExtra = extra;
    }

    /** Runs a script in the page; nothing runs without a web view. */
    public void evaluateJs(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    /** Sends the page the current theme's colours ("theme_changed"). */
    public void notifyThemeChanged() {
        JSONObject theme = new JSONObject();
        try {
            theme.put("bg_color", String.format("#%06x", org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.keyBackground, themeSource) & 0xffffff));
            theme.put("text_color", String.format("#%06x", org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.keyText, themeSource) & 0xffffff));
        } catch (JSONException e) {
            FileLog.e(e);
        }
        notifyEvent("theme_changed", makeParams(theme, "theme_params"));
    }

    /** The URL as shown to a user: no scheme and no trailing slash. */
    public static String prettifyUrl(String url) {
        if (url == null) {
            return null;
        }
        String result = url.replaceFirst("^(?i)https?://", "");
        return result.endsWith("/") ? result.substring(0, result.length() - 1) : result;
    }
}
