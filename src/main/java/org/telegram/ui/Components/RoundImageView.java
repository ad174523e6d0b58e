package org.telegram.ui.Components;

import android.content.Context;

/** An image view with rounded corners. */
public class RoundImageView extends e9_2 {
    public RoundImageView(Context context) {
        super(context);
    }
}
