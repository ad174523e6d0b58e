/*
 * Builds a centred, vertical empty state: a 20sp title over a 14sp subtitle. Both colours are read
 * once from the theme when the view is made. progressView and type are only stored as given.
 */
package org.telegram.ui.Components;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** An empty-state view: a title and a subtitle centred in the space it is given. */
public class hu0 extends LinearLayout {
    public final View progressView;
    public final int type;
    /** The title and the subtitle. */
    public final TextView d;
    public final TextView e;

    public hu0(Context context, View progressView, int type, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.progressView = progressView;
        this.type = type;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        d = new TextView(context);
        d.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        d.setGravity(Gravity.CENTER);
        // The colours come from the theme provider passed in, so they are fixed at construction
        // and are not updated later.
        d.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        addView(d);
        e = new TextView(context);
        e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        e.setGravity(Gravity.CENTER);
        e.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourcesProvider));
        addView(e);
    }

    /** Animates its children's changes when on. */
    public void setAnimateLayoutChange(boolean animate) {
        // Turning animation on installs a fresh LayoutTransition each time. Turning it off with
        // null makes later child changes apply at once.
        setLayoutTransition(animate ? new LayoutTransition() : null);
    }
}
