package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** {@link NumberPicker} under the name that its callers use, with its value listener. */
public class qa0 extends NumberPicker {
    private oa0 onValueChangedListener;

    public qa0(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    public void setOnValueChangedListener(oa0 listener) {
        onValueChangedListener = listener;
    }

    @Override
    protected void onValueChanged(int oldValue, int value) {
        if (onValueChangedListener != null) {
            onValueChangedListener.p(this, value);
        }
    }
}
