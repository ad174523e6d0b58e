/*
 * Reads one object frame from a parcel into the class chosen by type, and makes arrays of that
 * class. createFromParcel walks every field up to the frame's end, keeping the ones the type uses
 * in local values, then builds the object from them after checking the end. Field 2 is read as the
 * key for every type.
 */
package app.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import w7.ParcelReader;

/**
 * Creator of the keyed parcelables of this package: the type picks the class, and each case reads
 * the field ids that the class's writeToParcel writes, skipping any other field.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int type;

    public IndexedCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        int key = 0;
        int second = 0;
        boolean flag3 = false;
        boolean flag4 = false;
        String label = null;
        ParcelFileDescriptor descriptor = null;
        AvatarItem item = null;
        // Fields a type does not use are skipped, and any value never read keeps its start: key 0,
        // flags false, label, descriptor and item null. A field seen twice keeps its later value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char) header;
            if (field == 2) {
                key = ParcelReader.readInt(parcel, header);
            } else if (field == 3 && type == 9) {
                second = ParcelReader.readInt(parcel, header);
            } else if (field == 3 && (type == 12 || type == 13)) {
                descriptor = ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            } else if (field == 3 && type == 11) {
                item = ParcelReader.readParcelable(parcel, header, AvatarItem.CREATOR);
            } else if (field == 3 && type == 17) {
                label = ParcelReader.readString(parcel, header);
            } else if (field == 3 && type >= 14 && type <= 16) {
                flag3 = ParcelReader.readBoolean(parcel, header);
            } else if (field == 4 && type == 15) {
                flag4 = ParcelReader.readBoolean(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        switch (type) {
            case 9:
                return new IntPairParcelable(key, second);
            case 11:
                return new KeyedHolder(key, item);
            case 12:
                return new KeyedFileDescriptor(key, descriptor);
            case 13:
                return new DescriptorHolder(key, descriptor);
            case 14:
                return new FlaggedKey(key, flag3);
            case 15:
                return new DualFlags(key, flag3, flag4);
            case 16:
                return new KeyedToggle(key, flag3);
            // Type 17 and any type not listed above land here; label is read only for type 17, so
            // for the others it stays null.
            default:
                return new KeyedLabel(key, label);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Uses the same type cases as createFromParcel, so the array's element class matches the
        // objects it builds.
        switch (type) {
            case 9:
                return new IntPairParcelable[size];
            case 11:
                return new KeyedHolder[size];
            case 12:
                return new KeyedFileDescriptor[size];
            case 13:
                return new DescriptorHolder[size];
            case 14:
                return new FlaggedKey[size];
            case 15:
                return new DualFlags[size];
            case 16:
                return new KeyedToggle[size];
            default:
                return new KeyedLabel[size];
        }
    }
}
