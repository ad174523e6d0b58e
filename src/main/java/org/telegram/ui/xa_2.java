package org.telegram.ui;

import android.os.Bundle;

import org.telegram.messenger.LocaleController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/** Small shared expressions that many callers hand on to: string joins, counts, a one-entry map. */
public final class xa_2 {
    private xa_2() {
    }

    /** a + b as a string. */
    public static String o(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String z(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    /** A builder holding a then b, for more to be appended. */
    public static StringBuilder q(Object a, Object b) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        return builder;
    }

    /** prefix + value + suffix. */
    public static String n(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** a + b + the collection's size. */
    public static int g(int a, int b, Collection<?> collection) {
        return a + b + collection.size();
    }

    /** i * step + offset + base. */
    public static float A(int i, float step, float offset, float base) {
        return i * step + offset + base;
    }

    /** Arguments of a chat selector: the boolean under the first key, the int under the second. */
    public static Bundle j(int value, String booleanKey, String intKey, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(booleanKey, flag);
        bundle.putInt(intKey, value);
        return bundle;
    }

    /** Adds the string of the given id to the items and the icon to the icons. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void w(String key, int stringId, ArrayList items, int icon, ArrayList icons) {
        items.add(LocaleController.getString(stringId, key));
        icons.add(icon);
    }

    /** A map of the one key to the value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static HashMap r(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
