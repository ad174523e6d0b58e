package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;

/** A drawable shown while something loads; the drawable it draws over redraws it through a callback. */
public abstract class LoadingDrawable extends Drawable {
}
