package org.telegram.ui.Components;

import android.view.View;

/**
 * {@link d31} under the readable name that some callers use. Its makers fill both the short
 * fields that the adapter shows and the readable ones that the readable factories read.
 */
public class ListItem extends d31 {
    public int id;
    public int viewType;
    public int type;
    public CharSequence text;
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence subtext;
    public Object value;
    public boolean checked;
    public boolean selectable = true;
    public Object data;
    public Object extra;
    public Object parent;
    public Object payload;
    public Object object;
    public Object tag;
    public int itemId;
    public int iconRes;
    public boolean enabled = true;
    public boolean red;
    public View.OnClickListener clickListener;
    /** How a check row shows its state (0: a switch). */
    public int mode;
    /** Two colours of the row's icon, packed: the first in the high half, the second in the low half. */
    public long colors;

    public ListItem(int viewType) {
        super(viewType);
        this.viewType = viewType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        this.e = checked;
    }

    private static ListItem of(int viewType, int id, CharSequence text) {
        ListItem item = new ListItem(viewType);
        item.d = id;
        item.id = id;
        item.l = text;
        item.text = text;
        item.title = text;
        return item;
    }

    public static ListItem asHeader(int id, CharSequence text) {
        return of(TYPE_HEADER, id, text);
    }

    public static ListItem headerItem(int id, CharSequence text) {
        return asHeader(id, text);
    }

    public static ListItem createSection(int id, CharSequence text) {
        return asHeader(id, text);
    }

    public static ListItem asShadow(int id, CharSequence text) {
        return of(TYPE_SHADOW, id, text);
    }

    public static ListItem asInfo(CharSequence text) {
        return asShadow(0, text);
    }

    public static ListItem textItem(int id, CharSequence text) {
        return asShadow(id, text);
    }

    public static ListItem createRow(int id, CharSequence text) {
        return of(TYPE_TEXT, id, text);
    }

    public static ListItem asButton(int id, int icon, CharSequence text) {
        ListItem item = of(TYPE_TEXT, id, text);
        item.k = icon;
        item.iconRes = icon;
        return item;
    }

    public static ListItem createSubtitled(int id, CharSequence title, CharSequence subtitle) {
        ListItem item = of(TYPE_DETAIL, id, title);
        item.n = subtitle;
        item.subtitle = subtitle;
        item.value = subtitle;
        return item;
    }

    /** An empty row of the height; the community pages read its id as its viewType (99: their top spacer). */
    public static ListItem spacer(int id, int height) {
        ListItem item = of(TYPE_SPACE, id, null);
        item.z = height;
        item.viewType = id;
        return item;
    }

    /** A row showing the given data in a view that its screen's factory binds. */
    public static ListItem descriptionItem(int id, Object data) {
        ListItem item = of(TYPE_SECTION, id, null);
        item.data = data;
        item.G = data;
        return item;
    }

    /** A row made by the registered factory of the given class. */
    public static ListItem ofFactory(Class<? extends c31> factoryClass) {
        return new ListItem(c31.viewTypeOf(factoryClass));
    }

    public static ListItem create(Class<? extends c31> factoryClass) {
        return ofFactory(factoryClass);
    }

    public static ListItem classItem(Class<?> factoryClass) {
        return new ListItem(c31.viewTypeOf(factoryClass));
    }

    public static ListItem ofCell(Class<? extends View> cellClass) {
        return classItem(cellClass);
    }

    /** Whether this row is made by the factory of the given class. */
    public boolean isOfType(Class<? extends c31> factoryClass) {
        return H(factoryClass);
    }

    /** The section of rows this row can be dragged within (-1: it does not move). */
    public int reorderSection = -1;

}
