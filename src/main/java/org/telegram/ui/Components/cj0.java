package org.telegram.ui.Components;

import android.view.View;

import java.util.ArrayList;

/** Keeps the pages bound while the pager is in edit mode, so edit mode can reach each of them (L). */
public class cj0 {
    public final ArrayList<View> views = new ArrayList<>();

    public void L(View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }
}
