/*
 * Extends Dialog with only a constructor that passes the context through.
 */
package org.telegram.ui.Components.voip;

import android.app.Dialog;
import android.content.Context;

/** A call's sheet. */
public class w1_2 extends Dialog {
    public w1_2(Context context) {
        super(context);
    }
}
