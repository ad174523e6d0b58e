package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;

/** A box of text fields that slides; c0 holds its fields. */
public class ug_2 {
    /** The fields: s2 the focused one, a2 this box's own, f4 the cursor position to keep in it. */
    public static class Fields extends LinearLayout {
        public ks s2;
        public ks a2;
        public int f4;

        public Fields(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        /** Lays the fields out again after the box moved. */
        public void J1() {
            requestLayout();
        }
    }

    public final Fields c0;

    public ug_2(Fields fields) {
        this.c0 = fields;
    }
}
