package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

/** A view removed from its parent once it has faded out. */
public class sh0 extends View {

    public sh0(Context context) {
        super(context);
    }
}
