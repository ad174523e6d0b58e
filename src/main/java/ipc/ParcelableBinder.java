/*
 * A Parcelable that writes a binder into the parcel instead of data. The binder is a
 * ResultCallbackStub wrapping this object, created on the first write and reused afterwards.
 */
package ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creators.IndexedCreator;

public class ParcelableBinder implements Parcelable {

    public ResultCallback binder;

    public static final Creator<ParcelableBinder> CREATOR = new IndexedCreator(15);

    public void onResult(int resultCode, Bundle resultData) {}

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // The lock ensures that concurrent writes create only one stub.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new ResultCallbackStub(this);
            }
            parcel.writeStrongBinder(this.binder.asBinder());
        }
    }
}
