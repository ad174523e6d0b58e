/*
 * Round-trips keyed parcelables through an Android Parcel and checks that each field comes back
 * under its id. It also checks that a creator given another class's layout keeps the fields it
 * knows and skips the rest. Every round trip also asserts that reading consumed exactly the bytes
 * that were written.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyedParcelablesTest {
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Rewinding to position 0 lets the creator read from the start of what was just
            // written.
            parcel.setDataPosition(0);
            T read = creator.createFromParcel(parcel);
            // Reading must end exactly where writing ended, so a reader that stops early or runs
            // past the written data fails here.
            assertEquals(parcel.dataSize(), parcel.dataPosition());
            return read;
        } finally {
            // Recycling in finally returns the parcel even when the size assertion fails.
            parcel.recycle();
        }
    }

    @Test
    public void fieldsComeBackUnderTheirIds() {
        DualFlags flags = roundTrip(new DualFlags(7, false, true), DualFlags.CREATOR);
        assertEquals(7, flags.key);
        assertFalse(flags.firstFlag);
        assertTrue(flags.secondFlag);

        // -3 and 70000 cover a negative value and a value wider than 16 bits.
        IntPairParcelable pair = roundTrip(new IntPairParcelable(-3, 70000), IntPairParcelable.CREATOR);
        assertEquals(-3, pair.first);
        assertEquals(70000, pair.second);

        KeyedLabel label = roundTrip(new KeyedLabel(5, "Zenly"), KeyedLabel.CREATOR);
        assertEquals(5, label.key);
        assertEquals("Zenly", label.label);
    }

    @Test
    public void fieldsOfAnotherLayoutAreSkipped() {
        // DualFlags' third field (id 4) means nothing to FlaggedKey's reader.
        FlaggedKey key = roundTrip(new DualFlags(9, true, false), FlaggedKey.CREATOR);
        // FlaggedKey picks up the key and DualFlags' first flag. The size check in roundTrip still
        // passes, so the skipped field was consumed as well.
        assertEquals(9, key.key);
        assertTrue(key.flag);
    }
}
