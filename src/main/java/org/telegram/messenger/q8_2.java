package org.telegram.messenger;

import android.view.View;

import org.telegram.ui.Cells.c2_2;

/** A tap on a check box row (kind 1): the shared flag checked[0] and the row's box turn over together. */
public final class q8_2 implements View.OnClickListener {
    public final boolean[] checked;
    public final int kind;

    public q8_2(boolean[] checked, int kind) {
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        checked[0] = !checked[0];
        if (view instanceof c2_2) {
            ((c2_2) view).setChecked(checked[0], true);
        }
    }
}
