package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

/** The call screen's view over which the call service shows its dialogs (rating, permissions). */
public class VoIPDialogHost extends FrameLayout {
    public VoIPDialogHost(Context context) {
        super(context);
    }
}
