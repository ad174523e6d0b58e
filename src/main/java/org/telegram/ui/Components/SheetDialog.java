package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;

/** A sheet shown as a dialog. */
public class SheetDialog extends Dialog {
    /** The sheet's colours, or null for the app's. */
    public org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider;

    public SheetDialog(Context context) {
        super(context);
    }
}
