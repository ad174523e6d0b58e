package org.telegram.ui.Components.voip;

import android.animation.ValueAnimator;

/** Turns a call screen's icons: Q (and P, where there is one) run the turning; with R set they stop once an icon is upright. */
public class v2_2 {
    public boolean R;
    public ValueAnimator Q;
    public ValueAnimator P;
}
