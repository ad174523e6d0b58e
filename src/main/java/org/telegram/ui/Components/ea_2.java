package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;

import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A bottom sheet holding a list under an action bar. Short names: a the account, I0 the theme,
 * l1 the action bar, k1_2 the list; L0 makes the list's adapter and O0 the title, Y0 puts them in
 * (the constructor does it once);
 * v0 sets the background colour, s0 follows a theme change, a0 takes the window insets.
 */
public abstract class ea_2 extends v2_2 {
    public final int a;
    public final ThemeResourceProvider I0;
    public final BaseFragment baseFragment;
    public final ActionBar l1;
    public final aj0 k1_2;
    /** Whether the list keeps its size, and the top corner radius. */
    public boolean C1 = true;
    public int B1;
    public int backgroundColor;

    public ea_2(Context context, BaseFragment fragment, da_2 params) {
        this(context, fragment, false, false, params == null ? null : params.g);
    }

    public ea_2(Context context, BaseFragment fragment, boolean needFocus, boolean hasFixedSize, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, needFocus);
        this.a = fragment != null ? fragment.currentAccount : UserConfig.selectedAccount;
        this.I0 = resourcesProvider;
        this.baseFragment = fragment;
        this.C1 = hasFixedSize;
        this.l1 = new ActionBar(context, resourcesProvider);
        this.k1_2 = new aj0(context, resourcesProvider);
        k1_2.setLayoutManager(new s4.a0_2());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(l1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(k1_2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        FrameLayout container = new FrameLayout(context);
        container.addView(content);
        this.b = container;
        Y0();
    }

    /** How far the header is moved up into the sheet's top, in px. */
    public int z1;

    /** The sheet's background, by theme key (w0), and its bar's (P). */
    public void w0(int colorKey) {
        v0(org.telegram.ui.ActionBar.Theme.getColor(colorKey, I0));
    }

    public void P(int colorKey) {
        l1.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor(colorKey, I0));
    }

    public abstract zi0 L0(aj0 listView);

    public abstract CharSequence O0();

    /** Puts the list's adapter and the title in. */
    public void Y0() {
        k1_2.setAdapter(L0(k1_2));
        l1.setTitle(O0());
    }

    public void v0(int color) {
        backgroundColor = color;
        b.setBackground(new ColorDrawable(color));
    }

    /** Follows a theme change. */
    public void s0() {
    }

    /** Takes the window insets; answers what is left of them. */
    public WindowInsetsCompat a0(WindowInsetsCompat insets) {
        return insets;
    }
}
