package app.support;

import w7.m9_2;

/**
 * A read-only list over the first size slots of a backing array. The array is stored, not copied,
 * so callers must not change it afterwards.
 */
public final class RegularImmutableList extends i9_2 {

    public static final RegularImmutableList EMPTY;
    public final transient Object[] elements;
    public final transient int size;

    static {
        EMPTY = new RegularImmutableList(0, new Object[0]);
    }

    /**
     * @param size     number of elements in use
     * @param elements backing array
     */
    public RegularImmutableList(final int size, final Object[] elements) {
        super();
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int f(final Object[] array) {
        final Object[] elements = this.elements;
        final int length = this.size;
        // Copies the used range to the start of array and returns the count. The array must hold
        // at least size slots.
        System.arraycopy(elements, 0, array, 0, length);
        return length;
    }

    @Override
    public final Object get(final int i) {
        m9_2.a(i, this.size);
        final Object obj = this.elements[i];
        // getClass throws NullPointerException on a null slot, so a null element is never
        // returned.
        obj.getClass();
        return obj;
    }

    // end of the used range in the backing array
    @Override
    public final int i() {
        return this.size;
    }

    @Override
    public final Object[] k() {
        // Returns the backing array itself, not a copy.
        return this.elements;
    }

    // start of the used range in the backing array
    @Override
    public final int j() {
        return 0;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
