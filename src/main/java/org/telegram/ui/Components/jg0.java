package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

/** An animated icon: L is how many times it plays, start plays it. */
public class jg0 extends ImageView {
    public int L = 1;
    public int playing;

    public jg0(Context context) {
        super(context);
    }

    public void start() {
        playing = L;
        invalidate();
    }
}
