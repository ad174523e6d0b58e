package creators;

import android.os.Parcel;
import android.os.Parcelable;

import ipc.ParcelableBinder;
import ipc.ResultCallbackStub;

/** Creator of parcelled receivers; type 15 reads a ParcelableBinder, whose results then go to the binder it carried. */
public final class IndexedCreator implements Parcelable.Creator {
    public final int type;

    public IndexedCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        ParcelableBinder receiver = new ParcelableBinder();
        receiver.binder = ResultCallbackStub.asInterface(parcel.readStrongBinder());
        return receiver;
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableBinder[size];
    }
}
