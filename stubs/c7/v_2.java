/*
 * STAND-IN for a Play services request under the app's shrunk name (not served on Maven Central):
 * its values, written as a bundle.
 */
package c7;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class v_2 implements Parcelable {
    public final Bundle values;

    public v_2(Bundle values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(values);
    }
}
