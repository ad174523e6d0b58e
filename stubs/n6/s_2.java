/*
 * Stand-in for a Play services request under its shrunk name (not served): a parcelable holding
 * the request's bundle of values.
 */
package n6;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class s_2 implements Parcelable {
    public final Bundle values;

    public s_2(Bundle values) {
        this.values = values == null ? new Bundle() : values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
