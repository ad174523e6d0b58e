/*
 * Wraps one int state code for parceling: writeToParcel writes it as field 2 inside an object
 * frame, and CREATOR reads the frame back field by field, keeping field 2 and skipping the rest.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelReader;
import w7.ParcelWriter;

/** A state code (field 2) carried inside a ChainBuilder. */
public final class PremiumState extends AbstractParcelable {
    public static final Parcelable.Creator<PremiumState> CREATOR = new Parcelable.Creator<PremiumState>() {
        @Override
        public PremiumState createFromParcel(Parcel parcel) {
            // end marks where this object's fields stop, and the loop reads headers until the
            // position reaches it.
            int end = ParcelReader.readObjectHeader(parcel);
            int state = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The (char) cast keeps the header's low 16 bits, which are compared with the
                // field id. With two field-2 entries the last one wins, and with none state stays
                // 0.
                if ((char) header == 2) {
                    state = ParcelReader.readInt(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new PremiumState(state);
        }

        @Override
        public PremiumState[] newArray(int size) {
            return new PremiumState[size];
        }
    };

    public final int state;

    public PremiumState(int state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(state);
        ParcelWriter.finishObject(parcel, start);
    }
}
