/*
 * STAND-IN for a Play services parcel helper under the app's shrunk name (not served on Maven
 * Central): d writes a callback binder into a call's parcel.
 */
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.Parcel;

public final class v_2 {
    public static void d(Parcel parcel, IBinder callback) {
        parcel.writeStrongBinder(callback);
    }
}
