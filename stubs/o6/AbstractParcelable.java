/*
 * Stand-in for Play services' safe-parcel base class (not served on Maven Central): a Parcelable
 * whose writeToParcel writes one object in the field-header format of w7.ParcelWriter.
 */
package o6;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
