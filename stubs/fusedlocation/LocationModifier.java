/*
 * Stand-in for Play services' client identity (not served on Maven Central): the app on whose
 * behalf locations are asked for, by uid and package.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import w7.ParcelWriter;

public final class LocationModifier implements Parcelable {
    public final int uid;
    public final String packageName;

    public LocationModifier(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(uid);
        ParcelWriter.writeString(parcel, 2, packageName);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
