/*
 * STAND-IN for Play services request options under the app's shrunk name (not served on Maven
 * Central): the call options, a flag given at the start, and c, set later.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class g_2 implements Parcelable {
    public final h a;
    public final boolean b;
    public boolean c;

    public g_2(h a, boolean b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        q7.a_2.b(out, a);
        out.writeInt(b ? 1 : 0);
        out.writeInt(c ? 1 : 0);
    }
}
