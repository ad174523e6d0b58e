package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** An image receiver's current image at one moment: its bitmap c, when it has one, and drawable d. */
public class tb_2 {
    public final Bitmap c;
    public final Drawable d;

    public tb_2(Bitmap c, Drawable d) {
        this.c = c;
        this.d = d;
    }
}
