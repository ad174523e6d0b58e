/*
 * Registers itself with c31 in a static initializer and supplies TitledCell views for items whose
 * d holds an id, l a title and m a subtitle. createItem builds such an item and b binds it to a
 * cell. b hides whichever text is empty and joins both texts into the accessibility description. e
 * compares ids only, while c also requires equal title and subtitle text.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

public final class TitledItemFactory extends c31 {
    static {
        c31.h(new TitledItemFactory());
    }

    @Override // org.telegram.ui.Components.c31
    public final View d(Context context, aj0 listView, int i, ThemeResourceProvider resourcesProvider) {
        return new TitledCell(context, resourcesProvider);
    }

    @Override // org.telegram.ui.Components.c31
    public final boolean c(d31 first, d31 second) {
        return first.d == second.d && TextUtils.equals(first.l, second.l) && TextUtils.equals(first.m, second.m);
    }

    @Override // org.telegram.ui.Components.c31
    public final boolean f() {
        return false;
    }

    public static d31 createItem(String title, CharSequence summary, int id) {
        d31 item = d31.K(TitledItemFactory.class);
        item.d = id;
        item.l = title;
        item.m = summary;
        item.g = false;
        return item;
    }

    @Override // org.telegram.ui.Components.c31
    public final void b(View view, d31 item, boolean showDivider, r31 adapter, w31 recyclerView) {
        TitledCell titledCell = (TitledCell) view;
        CharSequence title = item.l;
        CharSequence subtitle = item.m;
        TextView textView = titledCell.subtitleView;
        titledCell.showDivider = showDivider;
        boolean titleEmpty = TextUtils.isEmpty(title);
        TextView textView2 = titledCell.titleView;
        textView2.setText(!titleEmpty ? title : "");
        // 8 is GONE and 0 is VISIBLE, so an empty line takes up no space.
        textView2.setVisibility(titleEmpty ? 8 : 0);
        boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
        textView.setText(!subtitleEmpty ? subtitle : "");
        textView.setVisibility(subtitleEmpty ? 8 : 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The subtitle's 3dp top gap applies only under a visible title. Layout params are set
        // again only when the margin actually changes.
        int topMargin = titleEmpty ? 0 : AndroidUtilities.L(3.0f);
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            textView.setLayoutParams(layoutParams);
        }
        // For the content description, both texts give "title, subtitle" and a title alone gives
        // the title. An empty title gives the subtitle, which may itself be empty.
        if (!titleEmpty && !subtitleEmpty) {
            title = title + ", " + ((Object) subtitle);
        } else if (titleEmpty) {
            title = subtitle;
        }
        titledCell.setContentDescription(title);
        titledCell.invalidate();
    }

    @Override // org.telegram.ui.Components.c31
    public final boolean e(d31 first, d31 second) {
        return first.d == second.d;
    }
}
