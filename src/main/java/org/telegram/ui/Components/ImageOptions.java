package org.telegram.ui.Components;

/** A labelled info row: the text shown, its label, the value copied from it and display flags. */
public final class ImageOptions {
    public final Object text;
    public final String label;
    public final Object value;
    public final int flags;

    /** As an aggregated detection record (kind 29 in flags): how many detections, of which key, and their stats. */
    public int count;
    public Object key;
    public Object stats;

    public ImageOptions(int kind, boolean unused) {
        this(null, null, null, kind);
    }

    public ImageOptions(Object text, String label, Object value, int flags) {
        this.text = text;
        this.label = label;
        this.value = value;
        this.flags = flags;
    }
}
