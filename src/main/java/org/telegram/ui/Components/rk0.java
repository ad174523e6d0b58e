package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import java.util.HashSet;

/** A list of toggles by id: c checks or unchecks one; o is the pending change, cleared when applied. */
public class rk0 extends View {
    public Object o;
    public final HashSet<Integer> checked = new HashSet<>();

    public rk0(Context context) {
        super(context);
    }

    public void c(int id, boolean check, boolean animated) {
        if (check) {
            checked.add(id);
        } else {
            checked.remove(id);
        }
        invalidate();
    }
}
