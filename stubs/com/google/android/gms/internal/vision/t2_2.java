/*
 * Stand-in for Play services vision's barcode detector under the app's shrunk name (the vision
 * library is not served on Maven Central): made for a context with its options.
 */
package com.google.android.gms.internal.vision;

import android.content.Context;

public class t2_2 {
    public final Context context;
    public final x1_2 options;

    public t2_2(Context context, x1_2 options) {
        this.context = context;
        this.options = options;
    }
}
