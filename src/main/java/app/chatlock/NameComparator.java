/*
 * Orders boxed Long ids by their looked-up names. Ids with a non-empty name come first, sorted by
 * the collator. Ids with a null or empty name go last. Ties and unnamed pairs fall back to numeric
 * id order, so equal names still give a fixed order.
 */
package app.chatlock;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public final class NameComparator implements Comparator {
    public final HashMap nameById;
    public final Collator collator;

    public NameComparator(HashMap nameById, Collator collator) {
        this.nameById = nameById;
        this.collator = collator;
    }

    @Override public final int compare(Object obj, Object obj2) {
        Long id = (Long)obj;
        Long id2 = (Long)obj2;
        String name = (String)this.nameById.get(id);
        String name2 = (String)this.nameById.get(id2);
        boolean noName = name == null || name.isEmpty();
        boolean noName2 = name2 == null || name2.isEmpty();
        // Exactly one side is unnamed here: for "Bob" against null, -1 puts "Bob" first.
        if (noName != noName2) return noName ? 1 : -1;
        if (!noName) {
            int cmp = this.collator.compare(name, name2);
            if (cmp != 0) return cmp;
        }
        return Long.compare(id.longValue(), id2.longValue());
    }
}
