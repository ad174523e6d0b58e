package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.AlertDialog;

/**
 * The help dialog that app.animation.listeners.StartupTask shows (kinds 0, 3 and 10). The first
 * commit gives it only its context; it is the app's plain dialog.
 */
public class v10 extends AlertDialog {
    public v10(Context context) {
        super(context, 0);
    }
}
