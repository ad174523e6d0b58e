/*
 * Writes a status int, a typed list of ConversationInfo entries and a ResultValue into one object
 * frame, each under its own field id, for the matching creator to read back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import o6.AbstractParcelable;
import w7.ParcelWriter;

/** A status (field 1), conversation entries (field 2) and a value (field 3); ParcelableCreators case 11 reads it. */
public final class ChatFragment extends AbstractParcelable {
    public static final Parcelable.Creator<ChatFragment> CREATOR = new ParcelableCreators(11);

    public final int status;
    public final List<ConversationInfo> entries;
    public final ResultValue value;

    public ChatFragment(int status, List<ConversationInfo> entries, ResultValue value) {
        this.status = status;
        this.entries = entries;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // start marks where the frame began; finishObject needs it once every field is written, so
        // all fields must be written between these two calls.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(status);
        ParcelWriter.writeTypedList(parcel, 2, entries);
        ParcelWriter.writeParcelable(parcel, 3, value, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
