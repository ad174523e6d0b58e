package org.telegram.ui.Components;

import android.view.View;
import android.view.ViewGroup;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The short name of {@link PollOption}, with its short method names. */
public class t50 extends PollOption {
    public t50(ViewGroup container, ThemeResourceProvider resourcesProvider, View anchor) {
        super(container, resourcesProvider, anchor);
    }

    public static t50 H(BaseFragment fragment, View anchor) {
        return new t50(fragment.getLayoutContainer(), fragment.getResourceProvider(), anchor);
    }

    public static t50 F(ViewGroup container, ThemeResourceProvider resourcesProvider, View anchor) {
        return new t50(container, resourcesProvider, anchor);
    }

    public t50 c(int icon, CharSequence text, Runnable onClick, boolean red) {
        add(icon, text, onClick, red);
        return this;
    }

    /** Adds the row only when the condition holds. */
    public t50 l(int icon, CharSequence text, Runnable onClick, boolean condition) {
        addIf(condition, icon, text, onClick, false);
        return this;
    }

    public t50 m(int icon, Runnable onClick, CharSequence text, boolean condition, boolean red) {
        addIf(condition, icon, text, onClick, red);
        return this;
    }

    public t50 i(Runnable onClick, CharSequence text, boolean checked) {
        addChecked(text, checked, onClick);
        return this;
    }

    /** Closes the menu (u). */
    public void u() {
        dismiss();
    }

    public t50 Z() {
        show();
        return this;
    }

    /** Adds a row of the caller's own making (q). */
    public t50 q(View row) {
        layout.addView(row);
        return this;
    }

    /** Tapping a row leaves the menu open (Y), as for rows that switch a setting. */
    public t50 Y() {
        dismissOnSelect = false;
        return this;
    }

    /** Draws the menu on this background. */
    public t50 W(android.graphics.drawable.Drawable background) {
        layout.setBackground(background);
        return this;
    }
}
