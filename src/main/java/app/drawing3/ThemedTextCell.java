/*
 * Wraps a title and a subtitle TextView in a fading container. Its theme update does nothing, not
 * even the superclass work, until titleView has been assigned.
 */
package app.drawing3;

import android.content.Context;
import android.widget.TextView;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.s6_2;

public final class ThemedTextCell extends ViewFader {

    public TextView
        titleView,
        subtitleView;

    public ThemedTextCell(Context context, ThemeResourceProvider theme) {
        super(context, theme);
    }

    @Override
    public final void applyTheme() {
        // This guard covers the case where applyTheme runs before titleView is set, for example
        // during superclass construction.
        if(titleView == null) return;
        super.applyTheme();
        s6_2.U(titleView, Theme.j5, null);
    }

    @Override
    public void setSize(int shape1) {

    }
}
