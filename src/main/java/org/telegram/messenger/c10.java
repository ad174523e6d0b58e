package org.telegram.messenger;

import android.view.View;

import org.telegram.ui.Components.d31;

/** Told of a long press on a list row; answers whether it handled it. */
public interface c10 {
    Boolean a(d31 item, View view, Integer position, Float x, Float y);
}
