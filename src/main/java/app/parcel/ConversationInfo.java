/*
 * Holds four texts, a nested value, an optional float score and a nested reply handler, and writes
 * them as fields 1 to 7 of one object frame.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

/**
 * Texts (fields 1, 2, 4, 5), a value (field 3), an optional score (field 6) and a reply list
 * (field 7); ParcelableCreators case 10 reads it.
 */
public final class ConversationInfo extends AbstractParcelable {
    public static final Parcelable.Creator<ConversationInfo> CREATOR = new ParcelableCreators(10);

    public final String first;
    public final String second;
    public final ResultValue value;
    public final String fourth;
    public final String fifth;
    public final Float score;
    public final ResponseHandler responses;

    /**
     * Arguments follow field ids 1 to 7 in order, the same order writeToParcel writes them.
     */
    public ConversationInfo(String first, String second, ResultValue value, String fourth, String fifth, Float score,
            ResponseHandler responses) {
        this.first = first;
        this.second = second;
        this.value = value;
        this.fourth = fourth;
        this.fifth = fifth;
        this.score = score;
        this.responses = responses;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, first);
        ParcelWriter.writeString(parcel, 2, second);
        ParcelWriter.writeParcelable(parcel, 3, value, flags);
        ParcelWriter.writeString(parcel, 4, fourth);
        ParcelWriter.writeString(parcel, 5, fifth);
        // A null score writes no field 6 at all, so a reader finds the field missing rather than a
        // zero; a score of 0.5 writes the header and then 0.5.
        if (score != null) {
            ParcelWriter.writeHeader(parcel, 6, 4);
            parcel.writeFloat(score);
        }
        ParcelWriter.writeParcelable(parcel, 7, responses, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
