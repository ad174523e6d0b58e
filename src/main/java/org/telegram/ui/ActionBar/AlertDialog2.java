/*
 * Gives two constructors that hand the progress style, context and theme resource provider to the
 * superclass.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;

/** Another name of {@link AlertDialog}. */
public class AlertDialog2 extends t1_2 {
    public AlertDialog2(int progressStyle, Context context, ThemeResourceProvider resourcesProvider) {
        super(progressStyle, context, resourcesProvider);
    }

    public AlertDialog2(Context context, int progressStyle) {
        // Puts the arguments in the superclass's order and passes no resource provider.
        super(progressStyle, context, null);
    }
}
