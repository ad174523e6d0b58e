/*
 * STAND-IN for the identity credential service's credential enumeration request (Play services,
 * not served on Maven Central; sign-in is not rebuilt): the request data, written as a bundle.
 */
package g7;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class f_2 implements Parcelable {
    public final Bundle data;

    public f_2(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(data);
    }
}
