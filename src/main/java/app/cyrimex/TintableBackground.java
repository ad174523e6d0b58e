package app.cyrimex;

import android.graphics.drawable.ColorDrawable;

/** A row's plain background in one colour, which follows the theme (setColor). */
public class TintableBackground extends ColorDrawable {
    public TintableBackground(int color) {
        super(color);
    }
}
