package org.telegram.ui.Components;

import android.content.Context;

/** A page with a list h0, which shows j0 while searching. */
public class qx {
    /** A list view whose adapter is a short-named adapter. */
    public static class ListView extends aj0 {
        public ListView(Context context) {
            super(context);
        }

        @Override
        public s4.g0_2 getAdapter() {
            return (s4.g0_2) super.getAdapter();
        }
    }

    public ListView h0;
    public vw j0;
}
