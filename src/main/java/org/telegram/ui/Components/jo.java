package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;

/** A chat's background as it is shown (short name): b its drawable. */
public class jo {
    public Drawable b;
}
