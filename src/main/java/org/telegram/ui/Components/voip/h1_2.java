package org.telegram.ui.Components.voip;

import android.content.Context;
import android.view.View;

/** A call screen's icon that turns; h is its angle in degrees, applied by c(). */
public class h1_2 extends View {
    public int h;

    public h1_2(Context context) {
        super(context);
    }

    public void c() {
        setRotation(h);
    }
}
