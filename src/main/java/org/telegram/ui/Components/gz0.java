package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * The preview of a chat wallpaper (short name): L the color its pattern is tinted with; e gives a
 * loaded pattern as the preview draws it.
 */
public class gz0 extends View {
    public int L;

    public gz0(Context context) {
        super(context);
    }

    /** A pattern bitmap ready to draw: one that can be drawn as it is, or a copy that can. */
    public static Bitmap e(Bitmap pattern) {
        if (pattern == null || pattern.getConfig() != Bitmap.Config.HARDWARE) {
            return pattern;
        }
        return pattern.copy(Bitmap.Config.ARGB_8888, false);
    }
}
