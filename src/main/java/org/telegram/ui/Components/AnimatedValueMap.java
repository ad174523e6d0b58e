package org.telegram.ui.Components;

import android.util.SparseArray;
import android.view.View;

/** The animated values of a view's items, by key; dirty until the view has drawn them. */
public class AnimatedValueMap {
    public final View parentView;
    public final SparseArray<Float> values = new SparseArray<>();
    public boolean dirty;

    public AnimatedValueMap(View parentView) {
        this.parentView = parentView;
    }
}
