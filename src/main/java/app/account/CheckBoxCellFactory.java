/*
 * Supplies CheckBoxCell rows to the list: it creates cells, fills them from an item's text and
 * checked flag, and reports whether two items share a type or have identical contents. Loading the
 * class passes a new instance to c31.h in its static initialiser.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

public final class CheckBoxCellFactory extends c31 {
    public static final int VIEW_TYPE;

    static {
        VIEW_TYPE = 0;
        c31.h(new CheckBoxCellFactory());
    }

    @Override
    public View d(Context ctx, aj0 list, int viewType, ThemeResourceProvider theme) {
        return new CheckBoxCell(ctx, theme);
    }

    @Override
    public boolean e(d31 a, d31 b) {
        return a.d == b.d;
    }

    @Override
    public void b(View v, d31 item, boolean selected, r31 adapter, w31 host) {
        CheckBoxCell cell = (CheckBoxCell) v;

        final int type   = item.d;
        final CharSequence text = item.l;
        final boolean checked    = item.e;

        cell.textView.setText(text);

        // Only a rebind of the same type into an attached cell animates. A recycled cell that held
        // another type, or a detached one, changes instantly.
        final boolean animated =
                cell.boundType == type
                        && cell.isAttachedToWindow();
        cell.checkBox.a(checked, animated);

        cell.boundType = type;
        cell.setContentDescription(text);
    }

    @Override
    public boolean c(d31 a, d31 b) {
        // TextUtils.equals treats two null texts as equal.
        return a.d == b.d
                && a.e == b.e
                && TextUtils.equals(a.l, b.l);
    }

}
