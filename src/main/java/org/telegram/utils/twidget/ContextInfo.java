package org.telegram.utils.twidget;

import android.content.Context;
import android.graphics.Bitmap;

import app.shared.AppHelper;

/**
 * What a widget's view is made from and how it is shown: the widget (key) and its source (path),
 * its saved state (rawData), language, theme and scale, the data and context handed to it, and the
 * view itself while it lives. trimMemory drops the view; the next start makes a new one.
 */
public class ContextInfo {
    public final Context context;
    public final String key;
    public final String path;
    public String rawData;
    public String localeTag;
    public String fallbackTag;
    public boolean dark;
    public int scale = 100;
    public String dataJson = "{}";
    public String contextJson = "{}";
    public int mode;
    public boolean active = true;
    public boolean paused;
    public boolean visible;
    public boolean starting;
    public ErrorMessages view;
    /** The width the view was laid out at, and the width its content asked for (px). */
    public int width;
    public int cachedWidth;
    public Bitmap snapshot;
    /** Grows with every new view, so work of an old view is told apart. */
    public int sessionId;
    public int loadCount;
    public AppHelper owner;
    public AttemptStatus status;

    public ContextInfo(Context context, String key, String path) {
        this.context = context;
        this.key = key;
        this.path = path;
    }

    /** New data for the widget; a living view gets it at once. */
    public void setData(String json) {
        dataJson = json;
        if (view != null) {
            view.postData(json);
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setStatus(AttemptStatus status) {
        this.status = status;
    }

    /** The view goes (its last frame stays as the snapshot) and a later start begins anew. */
    public void trimMemory() {
        if (view != null) {
            view.destroy();
            view = null;
        }
        starting = false;
        sessionId++;
    }
}
