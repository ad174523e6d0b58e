package org.telegram.ui.Cells;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/** A cell's touch feedback: a ripple of one colour over an optional background, within a mask. */
public class CellBackground extends RippleDrawable {
    public CellBackground(int rippleColor, Drawable content, Drawable mask) {
        super(new ColorStateList(new int[][]{{}}, new int[]{rippleColor}), content, mask);
    }
}
