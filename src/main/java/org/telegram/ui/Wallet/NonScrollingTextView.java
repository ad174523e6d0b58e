/*
 * A TextView that reports it can never scroll horizontally in either direction, so scroll checks
 * by its parents treat it as fixed.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.TextView;

public final class NonScrollingTextView extends TextView {

    public NonScrollingTextView(Context context) {
        super(context);
    }

    @Override
    public final boolean canScrollHorizontally(int offset) {
        return false;
    }
}
