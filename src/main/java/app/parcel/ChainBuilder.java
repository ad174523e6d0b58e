/*
 * Writes an int and a nested state parcelable into one object frame, the int under field id 2 and
 * the state under field id 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

/** A number (field 2) with its state (field 3); ParcelableCreators case 0 reads it. */
public final class ChainBuilder extends AbstractParcelable {
    public static final Parcelable.Creator<ChainBuilder> CREATOR = new ParcelableCreators(0);

    public final int value;
    public final PremiumState state;

    public ChainBuilder(int value, PremiumState state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The header goes first so that the raw writeInt right after it is read as field 2's
        // value.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(value);
        ParcelWriter.writeParcelable(parcel, 3, state, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
