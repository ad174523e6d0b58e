package org.telegram.ui.Components;

import android.view.View;

/**
 * The shrink of a pressed button: update() steps the scale towards its target (pressed: 1 -
 * depth / 100, else 1) and redraws the view while it moves. depth is how much a press shrinks, in
 * percent; speed multiplies the step on release.
 */
public class PressAnimator {
    public View view;
    public final float depth;
    public final float speed;
    public boolean pressed;
    public float value;

    public PressAnimator(View view, float depth, float speed) {
        this.view = view;
        this.depth = depth;
        this.speed = speed;
    }

    public void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /** One frame's step; returns the scale to draw with. */
    public float update(float step) {
        float target = pressed ? 1f : 0f;
        if (value != target) {
            float delta = pressed ? step : step * speed;
            value = value < target ? Math.min(target, value + delta) : Math.max(target, value - delta);
            if (view != null) {
                view.invalidate();
            }
        }
        return 1f - value * depth / 100f;
    }
}
