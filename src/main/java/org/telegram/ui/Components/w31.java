package org.telegram.ui.Components;

import android.content.Context;

/** A list of {@link d31} rows filled by a {@link r31} adapter. */
public class w31 extends aj0 {
    public w31(Context context) {
        super(context);
    }
}
