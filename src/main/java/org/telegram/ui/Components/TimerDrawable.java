package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;

/** A timer drawable: when a drawable inside it changes, onInvalidate runs (its owner redraws). */
public abstract class TimerDrawable extends Drawable {
    public Runnable onInvalidate;
}
