/*
 * STAND-IN for Play services call options under the app's shrunk name (not served on Maven
 * Central): four values written as they were given.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class h implements Parcelable {
    public final int a;
    public final int b;
    public final int c;
    public final boolean d;

    public h(int a, int b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a);
        out.writeInt(b);
        out.writeInt(c);
        out.writeInt(d ? 1 : 0);
    }
}
