/*
 * Stand-in for Play services' LocationRequest (play-services-location names its fields
 * differently): the settings of a location subscription, written as a safe parcel.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import fusedlocation.LocationModifier;
import w7.ParcelWriter;

public final class LocationRequest implements Parcelable {
    public final int a;
    public final long b;
    public final long c;
    public final long d;
    public final long g;
    public final long e;
    public final int f;
    public final float h;
    public final boolean n;
    public final long r;
    public final int s;
    public final int w;
    public final String x;
    public final boolean y;
    public final WorkSource D;
    public final LocationModifier E;

    public LocationRequest(int priority, long interval, long minUpdateInterval, long maxUpdateDelay, long expireAt,
            long duration, int maxUpdates, float minUpdateDistance, boolean waitForAccurateLocation, long maxUpdateAge,
            int granularity, int throttleBehavior, String moduleId, boolean bypass, WorkSource workSource,
            LocationModifier impersonation) {
        this.a = priority;
        this.b = interval;
        this.c = minUpdateInterval;
        this.d = maxUpdateDelay;
        this.g = expireAt;
        this.e = duration;
        this.f = maxUpdates;
        this.h = minUpdateDistance;
        this.n = waitForAccurateLocation;
        this.r = maxUpdateAge;
        this.s = granularity;
        this.w = throttleBehavior;
        this.x = moduleId;
        this.y = bypass;
        this.D = workSource;
        this.E = impersonation;
    }

    private static void writeInt(Parcel parcel, int id, int value) {
        ParcelWriter.writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    private static void writeLong(Parcel parcel, int id, long value) {
        ParcelWriter.writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        writeInt(parcel, 1, a);
        writeLong(parcel, 2, b);
        writeLong(parcel, 3, c);
        writeInt(parcel, 6, f);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeFloat(h);
        writeLong(parcel, 8, d);
        writeInt(parcel, 9, n ? 1 : 0);
        writeLong(parcel, 10, e);
        writeLong(parcel, 11, r);
        writeInt(parcel, 12, s);
        writeInt(parcel, 13, w);
        ParcelWriter.writeString(parcel, 14, x);
        writeInt(parcel, 15, y ? 1 : 0);
        ParcelWriter.writeParcelable(parcel, 16, D, flags);
        ParcelWriter.writeParcelable(parcel, 17, E, flags);
        writeLong(parcel, 18, g);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
