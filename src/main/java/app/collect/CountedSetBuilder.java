package app.collect;

import java.util.Objects;

/** Gathers elements and counts for a new counted set; built is set once the set is made from it. */
public final class CountedSetBuilder {
    public boolean built;
    public ElementCountMap counts;

    public CountedSetBuilder addCopies(int count, Object element) {
        Objects.requireNonNull(element);
        if (built) {
            throw new IllegalStateException("the set was already made");
        }
        if (count < 0) {
            throw new IllegalArgumentException("count is negative: " + count);
        }
        if (count > 0) {
            counts.add(element, count);
        }
        return this;
    }

    public CountedSetBuilder add(Object element) {
        return addCopies(1, element);
    }
}
