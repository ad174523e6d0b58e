package org.telegram.ui.web;

import android.app.Activity;

import org.json.JSONObject;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

import app.ui.callbacks.MediaInfo;

/**
 * A bot web app's controller: x sends an event to the page; c0 is the popup shown, e0 when the
 * last popup closed.
 */
public class t0_2 extends WebViewController {
    public Object c0;
    public long e0;

    public t0_2(Activity activity, ThemeResourceProvider themeSource, int currentAccount) {
        super(activity, themeSource, currentAccount);
    }

    /** Sends the event to the page, for the panel shown. */
    public void x(MediaInfo panel, String event, JSONObject params) {
        notifyEvent(event, params);
    }
}
