package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A sheet that a subclass fills. Short names: a the resources provider, b the bottom sheet that
 * shows it, whose c is the container bulletins over the sheet are shown in.
 */
public class kh_2 {
    /** The bottom sheet; c holds its content and its bulletins. */
    public static class Sheet extends BottomSheet {
        public final FrameLayout c;

        public Sheet(Context context, ThemeResourceProvider resourcesProvider) {
            super(context, false, resourcesProvider);
            c = new FrameLayout(context);
            b = c;
            container = c;
        }
    }

    public final ThemeResourceProvider a;
    public final Sheet b;

    public kh_2(Context context, ThemeResourceProvider resourcesProvider) {
        this.a = resourcesProvider;
        this.b = new Sheet(context, resourcesProvider);
    }
}
