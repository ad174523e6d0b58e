/*
 * Registers, when the class loads, a cell factory whose items carry type value 4 and a title and
 * subtitle. of() builds such an item. d() creates a TaskTwoLineView for it, and b() fills that
 * view with the two texts. e() treats items with equal d values as the same item. c() also
 * requires equal title and subtitle text before contents count as unchanged.
 */
package app.tasks2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

public final class TaskDetailCellFactory extends c31 {
    static {
        c31.h(new TaskDetailCellFactory());
    }

    public static d31 of(String title, String subtitle) {
        // Every item built here gets d = 4, so e() matches any two of them, and c() separates them
        // only by their l and m texts.
        d31 item = d31.K(TaskDetailCellFactory.class);
        item.d = 4;
        item.l = title;
        item.m = subtitle;
        item.g = false;
        return item;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public View d(Context context, aj0 listView, int currentAccount, ThemeResourceProvider resourceProvider) {
        return new TaskTwoLineView(context, resourceProvider);
    }

    @Override
    public boolean e(d31 oldItem, d31 newItem) {
        return oldItem.d == newItem.d;
    }

    @Override
    public boolean c(d31 oldItem, d31 newItem) {
        // TextUtils.equals counts two null texts as equal, so an item with no subtitle compares as
        // unchanged against another with no subtitle.
        return oldItem.d == newItem.d
                && TextUtils.equals(oldItem.l, newItem.l)
                && TextUtils.equals(oldItem.m, newItem.m);
    }

    @Override
    public void b(View view, d31 item, boolean payload, r31 listener, w31 section) {
        // The cast holds only for views created by d() above, which always returns a
        // TaskTwoLineView.
        final TaskTwoLineView holder = (TaskTwoLineView) view;
        final CharSequence title = item.l;
        final CharSequence subtitle = item.m;

        holder.titleView.setText(title);
        holder.subtitleView.setText(subtitle);
        // Both texts go into one description so a screen reader announces them together, e.g.
        // "Inbox. 3 tasks".
        holder.setContentDescription(title + ". " + subtitle);
    }
}
