package app.cyrimex;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

public final class PageItem {
    /**
     * Shared counter for the three-argument constructor. Each call takes the current value and
     * increments it, with no locking.
     */
    public static long nextId = 1;
    public final long id;
    public TL_iv.PageBlock block;
    public boolean pressed;
    public boolean selectable;
    public int size;
    public int count;
    public boolean hidden;
    public boolean enabled;
    public final ArrayList children;
    public long lastUpdate;
    public boolean downloading;
    public final ArrayList listeners;
    public boolean dirty;
    public boolean checked;
    public int state;
    public boolean progress;
    public int attempts;
    public boolean rtl;
    public ArrayList document;
    public PageRowState download;
    /** The id of this row's stored rich text in PageLayout.richTexts; 0 when the row keeps its text in its block. */
    public long richTextId;

    public PageItem(TL_iv.PageBlock b, int o, int s) {
        this(b, o, s, nextId++);
    }

    public boolean isActive() {
        return count > 0 && enabled;
    }

    public boolean hasCount() {
        return count > 0;
    }

    public boolean hasSize() {
        return size > 0;
    }

    /**
     * A list item: its level (count) is above 0. An ordered list numbers its items (size above 0);
     * a to-do list gives each a check mark (enabled), checked when progress is set.
     */
    public boolean isListItem() {
        return count > 0;
    }

    public boolean isOrdered() {
        return isListItem() && hasSize();
    }

    public boolean isTodo() {
        return isActive();
    }

    /**
     * An explicit id does not advance nextId, so it can equal a generated one.
     */
    public PageItem(TL_iv.PageBlock b, int o, int s, long idd) {
        children = new ArrayList<>();
        listeners = new ArrayList<>();
        block = b;
        count = o;
        size = s;
        id = idd;
    }
}
