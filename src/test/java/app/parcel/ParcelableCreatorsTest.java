/*
 * Checks that several Parcelable classes read back what they wrote, including nested lists and
 * objects, null fields, a float and byte flags. A second test builds an object by hand with
 * ParcelWriter, field by field, to show that KeyedName's creator skips a field id it does not read
 * and stops at the object's end.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import w7.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelableCreatorsTest {
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // Unlike the helper in KeyedParcelablesTest, this one does not check that every
            // written byte was read.
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void eachClassReadsBackWhatItWrote() {
        TimedList list = roundTrip(new TimedList(3, 42L, new ArrayList<>(Arrays.asList(new TitledTimestamp(7L, "t", null)))), TimedList.CREATOR);
        assertEquals(42L, list.timestamp);
        TitledTimestamp item = (TitledTimestamp) list.entries.get(0);
        assertEquals(7L, item.timestamp);
        assertEquals("t", item.title);
        assertNull(item.text);

        ByteBlob blob = roundTrip(new ByteBlob(1, 2, new byte[]{5, 6}), ByteBlob.CREATOR);
        assertEquals(2, blob.secondValue);
        assertArrayEquals(new byte[]{5, 6}, blob.bytes);

        // This entry mixes null fields, a nested value, a float score and a response list. It
        // travels inside ChatFragment's list, and its nested fields are checked after the round
        // trip.
        ConversationInfo info = new ConversationInfo("a", null, new ResultValue("v"), null, "e", 0.5f,
                new ResponseHandler(new ArrayList<>(Arrays.asList("x", "y")), true));
        ChatFragment chat = roundTrip(new ChatFragment(9, new ArrayList<>(Arrays.asList(info)), null), ChatFragment.CREATOR);
        assertEquals(9, chat.status);
        ConversationInfo back = chat.entries.get(0);
        assertEquals("v", back.value.value);
        // 0.5 is exact in a float, so a delta of 0 is enough.
        assertEquals(0.5f, back.score, 0f);
        assertEquals(Arrays.asList("x", "y"), back.responses.values);

        KeyedHolder holder = roundTrip(new KeyedHolder(4, new AvatarItem("id")), KeyedHolder.CREATOR);
        assertEquals(4, holder.key);
        assertEquals("id", holder.item.value);

        // The six string arguments after the leading 1 fill texts[0] to texts[5], so "8" lands in
        // texts[5]. The four bytes fill flags[0] to flags[3], so -1 lands in flags[2].
        ColorScheme scheme = roundTrip(new ColorScheme(1, "3", null, "5", null, null, "8", (byte) 9, (byte) 0, (byte) -1, (byte) 12, "13"),
                ColorScheme.CREATOR);
        assertEquals("8", scheme.texts[5]);
        assertEquals((byte) -1, scheme.flags[2]);
        assertEquals("13", scheme.extra);
    }

    @Test
    public void fieldsAReaderDoesNotKnowAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // beginObject returns the start position, which finishObject needs later to close the
        // object.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Field 9 is one that KeyedName does not read, and it is placed first, before the fields
        // it does read.
        ParcelWriter.writeString(parcel, 9, "from a newer writer");
        // Field 2 gets a header written by hand with a size of 4, followed by the raw int 11.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(11);
        ParcelWriter.writeString(parcel, 3, "name");
        ParcelWriter.finishObject(parcel, start);
        // The 77 lies outside the object, so reading it back afterwards shows the creator did not
        // consume it.
        parcel.writeInt(77);
        parcel.setDataPosition(0);
        KeyedName name = KeyedName.CREATOR.createFromParcel(parcel);
        assertEquals(11, name.key);
        assertEquals("name", name.name);
        // the reader stops at the object's end, leaving what follows for the next reader
        assertEquals(77, parcel.readInt());
        parcel.recycle();
    }
}
