/*
 * Static helpers that each build one new LinearLayout or TextView with a single setting applied,
 * or pass button, prefixed-string and spread requests straight on to ButtonFactory.
 */
package org.telegram.messenger;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View factories. */
public final class rb_2 {
    /**
     * Private so the class holds only static helpers and is never instantiated.
     */
    private rb_2() {
    }

    /** A LinearLayout of the given orientation. */
    public static LinearLayout e(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /** A TextView with its text size set in the given TypedValue unit (1 = dp). */
    public static TextView f(Context context, int unit, float size) {
        TextView view = new TextView(context);
        view.setTextSize(unit, size);
        return view;
    }

    /**
     * Forwards to ButtonFactory.createPrimaryButton with the arguments in the same order.
     */
    public static app.tasks3.ActionButton g(int radius, Context context, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider, boolean filled) {
        return ButtonFactory.createPrimaryButton(radius, context, resourcesProvider, filled);
    }

    public static String h(int res, String key, StringBuilder builder) {
        return ButtonFactory.buildWithPrefix(res, key, builder);
    }

    /**
     * The argument order matches ButtonFactory.spread exactly; reordering it here would silently
     * swap float values.
     */
    public static float x(float length, float size, float fraction, float from) {
        return ButtonFactory.spread(length, size, fraction, from);
    }
}
