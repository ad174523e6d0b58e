package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;

/** A drawable that shows progress; the drawables inside it redraw and animate it through a callback. */
public abstract class ProgressDrawable extends Drawable {
}
