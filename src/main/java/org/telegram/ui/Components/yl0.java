package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A slider row's view; x is true while the user drags it. */
public class yl0 extends FrameLayout {
    public boolean x;
    /** The slider's own accessibility delegate, put back when it is enabled again. */
    public final View.AccessibilityDelegate seekBarAccessibilityDelegate = new View.AccessibilityDelegate();

    public yl0(Context context) {
        super(context);
        setAccessibilityDelegate(seekBarAccessibilityDelegate);
    }

    public View.AccessibilityDelegate getSeekBarAccessibilityDelegate() {
        return seekBarAccessibilityDelegate;
    }
}
