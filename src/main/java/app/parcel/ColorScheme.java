/*
 * Holds an id, six texts, four byte flags and an extra text, and writes them as numbered fields of
 * one object frame in ascending id order: 2, then 3 to 8, then 9 to 12, then 13.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

/**
 * An id (field 2), six texts (fields 3 to 8), four byte flags (fields 9 to 12) and a last text
 * (field 13); ParcelableCreators case 9 reads it.
 */
public final class ColorScheme extends AbstractParcelable {
    public static final Parcelable.Creator<ColorScheme> CREATOR = new ParcelableCreators(9);

    public final int id;
    public final String[] texts;
    public final byte[] flags;
    public final String extra;

    public ColorScheme(int id, String text3, String text4, String text5, String text6, String text7, String text8,
            byte flag9, byte flag10, byte flag11, byte flag12, String extra) {
        this.id = id;
        // The array order fixes the field ids: texts[0] becomes field 3 and texts[5] field 8.
        this.texts = new String[]{text3, text4, text5, text6, text7, text8};
        this.flags = new byte[]{flag9, flag10, flag11, flag12};
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel parcel, int writeFlags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(id);
        // The field id is 3 + i, so i = 2 writes text5 as field 5.
        for (int i = 0; i < texts.length; i++) {
            ParcelWriter.writeString(parcel, 3 + i, texts[i]);
        }
        for (int i = 0; i < flags.length; i++) {
            ParcelWriter.writeHeader(parcel, 9 + i, 4);
            // The byte is widened to int before writing and keeps its sign, so a flag of -1 is
            // written as -1, not 255.
            parcel.writeInt(flags[i]);
        }
        ParcelWriter.writeString(parcel, 13, extra);
        ParcelWriter.finishObject(parcel, start);
    }
}
