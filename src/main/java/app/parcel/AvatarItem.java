/*
 * Writes and reads an AvatarItem as a single string under field id 1 inside an object frame;
 * CREATOR reads back what writeToParcel writes and steps over any other field it meets before the
 * frame's end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelReader;
import w7.ParcelWriter;

/** An item (its text, field 1) that a KeyedHolder carries under its key. */
public final class AvatarItem extends AbstractParcelable {
    public static final Parcelable.Creator<AvatarItem> CREATOR = new Parcelable.Creator<AvatarItem>() {
        @Override
        public AvatarItem createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectHeader(parcel);
            String value = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The cast keeps only the header's low 16 bits as the field id, so those bits
                // alone decide whether this is field 1.
                if ((char) header == 1) {
                    value = ParcelReader.readString(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            // If field 1 never appears, value stays null; if it appears twice, the later one wins.
            return new AvatarItem(value);
        }

        @Override
        public AvatarItem[] newArray(int size) {
            return new AvatarItem[size];
        }
    };

    public final String value;

    public AvatarItem(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, value);
        ParcelWriter.finishObject(parcel, start);
    }
}
