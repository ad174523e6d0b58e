/*
 * Stateless static helpers: fixed int tables indexed 1 to 14, name tables for recorder states and
 * stop reasons, and small Bundle, string and map builders. There are also factories that build
 * encoder-related objects and registration maps. The methods keep no shared state and none of them
 * calls another method of this class.
 */
package app.support;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Collections;
import java.util.HashMap;

import app.autolink.StringRef;
import app.settings2.SettingItem;

public abstract class RecorderSupport {

    public static int getPrimaryColor(int i) {
        // Valid indexes are 1 to 14; any other value reaches throw null, which raises
        // NullPointerException.
        switch (i) {
            case 1:
                return -2148011;

            case 2:
                return -14175180;

            case 3:
                return -13276952;

            case 4:
                return -15431455;

            case 5:
                return -14836538;

            case 6:
                return -1996271;

            case 7:
                return -6335009;

            case 8:
                return -9534569;

            case 9:
                return -1559974;

            case 10:
                return -11185442;

            case 11:
                return -1002496;

            case 12:
                return -3892443;

            case 13:
                return -16446690;

            case 14:
                return 0xFF000000;

            default:
                throw null;
        }
    }

// SECONDARY COLOR MAPPING

    public static int getSecondaryColor(int i) {
        // Uses the same index range as getPrimaryColor and raises the same NullPointerException
        // outside it, so both tables can be read with one index.
        switch (i) {
            case 1:
                return -765355;

            case 2:
                return -11154873;

            case 3:
                return -11565578;

            case 4:
                return -14965523;

            case 5:
                return -13451058;

            case 6:
                return -1007845;

            case 7:
                return -3903756;

            case 8:
                return -7956054;

            case 9:
                return -42374;

            case 10:
                return -8750864;

            case 11:
                return -11205;

            case 12:
                return -1653924;

            case 13:
                return -16115137;

            case 14:
                return -15459804;

            default:
                throw null;
        }
    }

    // CREATE BUNDLE HELPERS

    public static Bundle bundleOf(long value, String key) {
        // The value comes before the key in the argument order.
        Bundle b = new Bundle();
        b.putLong(key, value);
        return b;
    }

    // STRING HELPERS

    public static String concatWithInt(int value, String prefix, String suffix) {
        // The value sits between prefix and suffix, e.g. concatWithInt(7, "id=", ";") gives
        // "id=7;". A null prefix throws NullPointerException in the StringBuilder constructor,
        // while a null suffix is appended as "null".
        return new StringBuilder(prefix)
                .append(value)
                .append(suffix)
                .toString();
    }

    public static UnsupportedOperationException unsupportedOperation(Parcel parcel) {
        // f8.a_2.b runs on the parcel first. The exception is returned, not thrown, so the caller
        // must throw it.
        f8.a_2.b(parcel);
        return new UnsupportedOperationException();
    }

    public static HashMap singletonMap(Class key, w7.a_2 value) {
        // Returns a mutable HashMap with one entry; the three overloads differ only in the value
        // type they accept.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap singletonMap(Class key, x7.y_2 value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap singletonMap(Class key, z7.r_2 value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static e_2 createTag(java.util.Map map, int value) {

        // The map must be non-null, because it is copied into a new HashMap. The returned e_2 is
        // built from value alone, and createKey, createValue and createProperty follow the same
        // pattern for their own types.
        Collections.unmodifiableMap(new HashMap(map));

        return new e_2(value);
    }

    public static w7.a_2 createKey(HashMap map, int value) {

        Collections.unmodifiableMap(new HashMap(map));

        return new w7.a_2(value);
    }

    public static x7.y_2 createValue(HashMap map, int value) {

        Collections.unmodifiableMap(new HashMap(map));

        return new x7.y_2(value);
    }

    public static z7.r_2 createProperty(HashMap map, int value) {

        Collections.unmodifiableMap(new HashMap(map));

        return new z7.r_2(value);
    }

    public static w9.c_2 createEntry(int currentIndex, s6.e_2 namedBuilder) {
        z7.r_2 namedValueEncoder = new z7.r_2(currentIndex);

        // The builder's map is created on first use. Putting under z7.v_2.class replaces any
        // encoder already registered for that class.
        if (namedBuilder.b == null) {
            namedBuilder.b = new HashMap();
        }
        ((HashMap) namedBuilder.b).put(z7.v_2.class, namedValueEncoder);
        // The returned object receives an unmodifiable copy, so later changes to namedBuilder.b do
        // not show through it.
        return new w9.c_2((String) namedBuilder.a, namedBuilder.b == null ? Collections.EMPTY_MAP : Collections.unmodifiableMap(new HashMap((HashMap) namedBuilder.b)));
    }

    /**
     * Sets the row's subtitle, its drawable and size, and its icon slot in one call. Note that
     * the subtitle comes first and the icon slot last.
     */
    public static void configure(int subtitleRes, SettingItem item, int drawable, int height, int icon) {
        // The subtitle is wrapped as a StringRef with 14 as its second argument. The drawable
        // argument is stored in the item's columns field.
        item.subtitle = new StringRef(subtitleRes, 14);
        item.columns = drawable;
        item.height = height;
        item.iconRes = icon;
    }

    /** The next link of a registration chain: the same as ChainBuilder.chain. */
    public static IndexedKey createOne(HashMap inner, int index) {
        return ChainBuilder.chain(inner, index);
    }

    public static void freezeMap(java.util.Map map) {

        Collections.unmodifiableMap(new HashMap(map));
    }

    public static String getStateName(int state) {
        // Accepts 1 to 10; any other state yields the four-letter string "null", not a null
        // reference.
        switch (state) {

            case 1:
                return "IDLE";
            case 2:
                return "STARTING";
            case 3:
                return "RECORDING";
            case 4:
                return "PAUSING";
            case 5:
                return "PREVIEWING";
            case 6:
                return "RESUMING";
            case 7:
                return "FINISHING";
            case 8:
                return "COMPLETED";
            case 9:
                return "ERROR";
            case 10:
                return "RELEASED";
            default:
                return "null";
        }
    }

    public static String getStopReasonName(int i) {
        // Only 1 to 4 are named; other values give the string "null".
        switch (i) {
            case 1:
                return "TRIMMED";
            case 2:
                return "AUDIO_REMOVED";
            case 3:
                return "CANCELLED";
            case 4:
                return "ERROR";
            default:
                return "null";
        }
    }

    public static String getRecorderStateName(int i) {
        // Returns the same name as getStateName for every input.
        switch (i) {
            case 1:
                return "IDLE";
            case 2:
                return "STARTING";
            case 3:
                return "RECORDING";
            case 4:
                return "PAUSING";
            case 5:
                return "PREVIEWING";
            case 6:
                return "RESUMING";
            case 7:
                return "FINISHING";
            case 8:
                return "COMPLETED";
            case 9:
                return "ERROR";
            case 10:
                return "RELEASED";
            default:
                return "null";
        }
    }
}
