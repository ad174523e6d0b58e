/*
 * Resolves a ColorStateList for a resource id, checking a shared cache in f0.j_2 before doing any
 * work. Cache reads and inserts both synchronize on f0.j_2.c. f0.j_2.b is a WeakHashMap from a
 * resources-and-theme key to a SparseArray of entries indexed by resource id. On a miss, the id is
 * resolved into a reused TypedValue. Non-color-int resources are parsed from XML with the given
 * theme and cached. Color ints and failed parses go to the framework's own getColorStateList and
 * are not cached. getDrawable forwards to k.l2_2.b().d.
 */
package app.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public abstract class ColorResources {
    public static ColorStateList getColorStateList(Context context, int id) {


        final Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        final f0.i_2 key = new f0.i_2(resources, theme);
        ColorStateList cached = null;
        Object o = f0.j_2.c;

        synchronized (o) {
            SparseArray array;
            f0.h entry;
            if ((array = (SparseArray) f0.j_2.b.get(key)) != null && array.size() > 0) {
                entry = (f0.h) array.get(id);
                if (entry != null) {
                    // An entry is reused only if its stored configuration equals the current one
                    // and its stored theme hash matches, with 0 standing for no theme. Otherwise
                    // the entry is removed so that the fresh result below takes its place.
                    if (entry.b.equals(resources.getConfiguration())
                            && ((theme == null && entry.c == 0) || (theme != null && entry.c == theme.hashCode())))
                        cached = entry.a;
                    else
                        array.remove(id);
                }
            }
        }


        if (cached != null) return cached;
        TypedValue value = (TypedValue) f0.j_2.a.get();
        if (value == null) {
            value = new TypedValue();
            f0.j_2.a.set(value);
        }
        // resolveRefs is true, so a reference chain is followed to its final value before the type
        // check.
        resources.getValue(id, value, true);
        ColorStateList list = null;
        // only non-color-int resources are inflated from XML here
        if (value.type < 28 || value.type > 31) {
            final XmlResourceParser xml = resources.getXml(id);
            try {
                list = f0.c_2.a(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", (Throwable) e);
                list = null;
            }
        }
        ColorStateList list1 = list;
        if (list != null) {
            final Object c = f0.j_2.c;
            synchronized (c) {
                final WeakHashMap b = f0.j_2.b;
                SparseArray sparseArray;
                if ((sparseArray = (SparseArray) b.get(key)) == null) {
                    sparseArray = (SparseArray) new SparseArray();
                    b.put(key, sparseArray);
                }
                // SparseArray.append falls back to a normal put when the id is not above all
                // existing keys, so a stale or concurrently added entry for the same id is
                // replaced.
                sparseArray.append(id, new f0.h(list, key.a.getConfiguration(), theme));
                return list;
            }
        } else {
            list = resources.getColorStateList(id, theme);
            list1 = list;
        }
        return list1;
    }

    public static Drawable getDrawable(android.content.Context context, int i) {
        return k.l2_2.b()
                .d(context, i);
    }
}
