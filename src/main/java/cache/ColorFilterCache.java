package cache;

import android.graphics.PorterDuff;

import widget.Options2;

/**
 * Two shapes. A log event ready to be written: its envelope and priority. A drawable's colour
 * filter kept for reuse: the filter with the colour and mode it was made for (kind 18).
 */
public final class ColorFilterCache {
    public final Options2 event;
    public final int priority;
    public Object filter;
    public int color;
    public PorterDuff.Mode mode;

    public ColorFilterCache(Options2 event, int priority) {
        this.event = event;
        this.priority = priority;
    }

    public ColorFilterCache(char unused, int kind) {
        this.event = null;
        this.priority = kind;
    }
}
