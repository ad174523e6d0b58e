/*
 * Supplies Set equality, a Set-style hash code and a lazily built list view for immutable set
 * subclasses.
 */
package app.support;

import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableSetBase extends f9_2 implements Set {

    public transient i9_2 cachedList;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Set) {
            Set that = (Set) object;
            try {
                int size = this.size();
                int otherSize = that.size();
                if (size == otherSize) {
                    // Equal sizes plus this set containing every element of the other means both
                    // hold the same elements. A NullPointerException or ClassCastException raised
                    // while probing counts as not equal.
                    if (this.containsAll(that)) return true;
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int currentHashCode = 0;
        for (Iterator iterator = this.iterator(); iterator.hasNext(); ) {
            Object next = iterator.next();
            // The hash is the sum of the element hashes, with null counting as 0, so equal sets
            // hash alike.
            currentHashCode += (next != null ? next.hashCode() : 0);
        }
        return currentHashCode;
    }

    public final i9_2 asList() {
        i9_2 list = this.cachedList;
        if (list == null) {
            // Only subclasses that are also a_2 may call this; any other subclass fails here with
            // ClassCastException.
            a_2 set = (a_2) this;
            list = new l9_2(set);
            this.cachedList = list;
            return list;
        }
        return list;
    }
}
