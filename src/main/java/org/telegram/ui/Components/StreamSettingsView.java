package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The live-stream settings block: the RTMP server URL and the stream key of the account's stream. */
public class StreamSettingsView extends LinearLayout {
    public final int currentAccount;
    public final TextView urlView;
    public final TextView keyView;
    public String url;
    public String key;

    public StreamSettingsView(Context context, int currentAccount) {
        super(context);
        this.currentAccount = currentAccount;
        setOrientation(VERTICAL);
        urlView = new TextView(context);
        keyView = new TextView(context);
        addView(urlView);
        addView(keyView);
    }

    /** Shows a new URL and key, as a revoke or the first load returns them. */
    public void setStreamUrl(String url, String key) {
        this.url = url;
        this.key = key;
        urlView.setText(url);
        keyView.setText(key);
    }
}
