package org.telegram.utils.twidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The view of a bot widget: a web view that runs the widget's source with its saved state,
 * language and scale, and is handed the widget's data and context. Interaction can be turned off
 * (paused or off screen). isDisabled is true where the device has no web view to run it.
 */
public class ErrorMessages extends WebView {
    /** What the viewer's plan allows the widget: locked when it needs Premium. */
    public static final class Premium {
        public boolean locked;
    }

    public Premium premium;
    public boolean hidden;
    public boolean interactive = true;
    /** New data arrived before the page was ready; it is handed over once it is. */
    public boolean pendingUpdate;
    public String contextData;
    public int mode;
    public ContextInfo contextInfo;
    public ContextInfo hostInfo;

    @SuppressLint("SetJavaScriptEnabled")
    public ErrorMessages(Context context, String source, String state, int fontScale, String locale, String fallbackLocale) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setTextZoom(fontScale);
        String html = "<!DOCTYPE html><html lang=\"" + (locale != null ? locale : fallbackLocale != null ? fallbackLocale : "en")
                + "\"><head><meta name=\"viewport\" content=\"width=device-width\"><script>window.widgetState=" + state
                + ";</script></head><body>" + (source != null ? source : "") + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public static boolean isDisabled() {
        return android.os.Build.VERSION.SDK_INT >= 26 && WebView.getCurrentWebViewPackage() == null;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        setEnabled(interactive);
        setFocusable(interactive);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Hands the widget the outcome of its query (error null on success) as a page event. */
    public void postQueryAnswer(long queryId, String error) {
        evaluateJavascript("window.dispatchEvent(new CustomEvent('widgetquery',{detail:{id:'" + queryId + "',error:"
                + (error == null ? "null" : JSONObject.quote(error)) + "}}))", null);
    }

    /** Hands the widget its data ({chatData, publicData}) as a page event. */
    public void postData(String json) {
        evaluateJavascript("window.dispatchEvent(new CustomEvent('widgetdata',{detail:" + JSONObject.quote(json == null ? "{}" : json) + "}))", null);
    }
}
