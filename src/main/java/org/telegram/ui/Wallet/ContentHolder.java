package org.telegram.ui.Wallet;

import android.widget.FrameLayout;

/** A wallet sheet's container that hands out the frame its content goes into. */
public interface ContentHolder {
    FrameLayout getContent();
}
