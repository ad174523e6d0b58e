/*
 * Stand-in for Play services' safe-parcel writer (not served on Maven Central). An object is a
 * header of id 20293 plus its byte length, then its fields; each field is one int header (field id
 * in the low 16 bits, byte length in the high 16 bits, or 0xFFFF there and the length in the next
 * int), then its bytes. w7.ParcelReader reads the same layout, so unknown fields can be skipped.
 */
package w7;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes the header of a field of the given byte length. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Opens a field or object whose length is filled in by {@link #finishObject}; returns its start. */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the length of what was written since {@link #beginObject} returned start. */
    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null value writes no field. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = beginObject(parcel, id);
        parcel.writeString(value);
        finishObject(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = beginObject(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObject(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> list) {
        if (list == null) return;
        int start = beginObject(parcel, id);
        parcel.writeTypedList(list);
        finishObject(parcel, start);
    }

    /** A null binder writes no field. */
    public static void writeIBinder(Parcel parcel, int id, android.os.IBinder value) {
        if (value == null) return;
        int start = beginObject(parcel, id);
        parcel.writeStrongBinder(value);
        finishObject(parcel, start);
    }

    /** A null array writes no field. */
    public static void writeByteArray(Parcel parcel, int id, byte[] value) {
        if (value == null) return;
        int start = beginObject(parcel, id);
        parcel.writeByteArray(value);
        finishObject(parcel, start);
    }

    /** A null list writes no field. */
    public static void writeList(Parcel parcel, int id, List<?> list) {
        if (list == null) return;
        int start = beginObject(parcel, id);
        parcel.writeList(list);
        finishObject(parcel, start);
    }
}
