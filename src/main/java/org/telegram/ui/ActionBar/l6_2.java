package org.telegram.ui.ActionBar;

/** The short name of {@link Theme}. */
public class l6_2 extends Theme {
    /** An oval of the color, width x height px (e0). */
    public static android.graphics.drawable.ShapeDrawable e0(int width, int height, int color) {
        android.graphics.drawable.ShapeDrawable drawable = new android.graphics.drawable.ShapeDrawable(new android.graphics.drawable.shapes.OvalShape());
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
