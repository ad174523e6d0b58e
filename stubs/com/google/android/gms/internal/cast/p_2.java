/*
 * Stand-in for an outside class under this one name (a Play services internal, not served on
 * Maven Central). Kind 1: the cascading menu's delayed hover step: it closes the next level's menu
 * and opens the hovered item's sub-menu. Kind 6: writes a detector's log event (event, of kind
 * detector) to its logger (owner).
 */
package com.google.android.gms.internal.cast;

public final class p_2 implements Runnable {
    public final Object owner;
    public final j.d next;
    public final j.m_2 item;
    public final j.k_2 menu;
    public final boolean flag;
    public final int kind;
    public Object event;
    public Object detector;
    public String tag;

    public p_2(Object owner, j.d next, j.m_2 item, j.k_2 menu, boolean flag, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.flag = flag;
        this.kind = kind;
    }

    public p_2(app.media.Aggregator logger, graphics.ColorFilterCache event, app.media.Detector detector, String tag, int kind) {
        this(logger, null, null, null, false, kind);
        this.event = event;
        this.detector = detector;
        this.tag = tag;
    }

    /** Kind 7: the segmenter's event, to be logged on the logging executor. */
    public p_2(segmentation.Segmenter logger, graphics.ColorFilterCache event, segmentation.EventType type, String tag, int kind) {
        this(logger, null, null, null, false, kind);
        this.event = event;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((app.media.Aggregator) owner).log(event);
            return;
        }
        if (kind == 7) {
            ((segmentation.Segmenter) owner).log(event);
            return;
        }
        if (next != null) {
            next.b.c(false);
        }
        if (item != null && item.enabled && item.hasSubMenu()) {
            item.subMenu.closed = false;
        }
    }
}
