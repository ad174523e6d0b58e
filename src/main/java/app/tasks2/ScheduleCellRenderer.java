/*
 * Binds list items to a TaskMoreHeaderView that shows a title formatted with a count and an arrow
 * turned when expanded. The static block passes a new instance to c31.h when the class loads. Two
 * comparison methods test item equality: one compares d alone and the other compares d, z and e.
 */
package app.tasks2;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

public final class ScheduleCellRenderer extends c31 {
    public static final int viewType;

    static {
        viewType = 0;
        c31.h(new ScheduleCellRenderer());
    }

    @Override
    public final View d(Context context, aj0 listView, int type, ThemeResourceProvider theme) {
        return new TaskMoreHeaderView(context, theme);
    }

    @Override
    public final void b(View view, d31 item, boolean divider, r31 adapter, w31 list) {
        TaskMoreHeaderView taskMoreHeaderView = (TaskMoreHeaderView) view;
        Object[] formatArgs = new Object[1];
        // item.z is the count inserted into the title and item.e is the expanded flag. An expanded
        // header turns the arrow 180 degrees and a collapsed one resets it to 0.
        int count = item.z;
        taskMoreHeaderView.expanded = item.e;
        formatArgs[0] = count;
        taskMoreHeaderView.titleView.setText(LocaleController.a0(null, null, 2131741489, formatArgs));
        taskMoreHeaderView.arrowView.setRotation(taskMoreHeaderView.expanded ? 180.0f : 0.0f);
    }

    @Override
    public final boolean c(d31 item, d31 other) {
        // Matches only when d, z and e are all equal, so a change in count or expansion makes two
        // items differ here.
        if (item.d == other.d && item.z == other.z && item.e == other.e) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean e(d31 item, d31 other) {
        // Compares d alone, so two items with the same d match here even when their count or
        // expansion differs.
        if (item.d == other.d) {
            return true;
        }
        return false;
    }
}
