/*
 * Computes a fixed dialog width in pixels from a dimension or fraction resource chosen by the
 * screen's orientation.
 */
package app.support;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.zenlygram.android.R;

public abstract class DialogWidths {
    public static int getFixedDialogWidth(Context context) {
        float dimension;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // A width equal to the height counts as landscape and selects the major resource.
        boolean portrait = displayMetrics.widthPixels < displayMetrics.heightPixels;
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue((portrait ? R.dimen.mr_dialog_fixed_width_minor : R.dimen.mr_dialog_fixed_width_major), typedValue, true);
        int type = typedValue.type;
        // Type 5 is TypedValue.TYPE_DIMENSION, converted to pixels with the display metrics and
        // truncated to int.
        if(type == 5) {
            dimension = typedValue.getDimension(displayMetrics);
            return (int)dimension;
        }

        if(type == 6) {
            // A fraction resolves against the screen width, e.g. 0.5 of 1080 px gives 540; any
            // other resource type returns -2.
            dimension = typedValue.getFraction(((float)displayMetrics.widthPixels), ((float)displayMetrics.widthPixels));
            return (int)dimension;
        }

        return -2;
    }
}
