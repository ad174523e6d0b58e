/*
 * A read-only bidirectional iterator over an ImmutableList. A cursor sits between elements: next
 * reads at the cursor and then advances, while previous steps back and then reads. nextIndex and
 * previousIndex report the cursor and the cursor minus one. add and set always throw
 * UnsupportedOperationException.
 */
package app.support;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import common.TaggedBase;
import util.IndexChecks;

public final class ListItr extends TaggedBase implements ListIterator {
    public final int size;
    public int cursor;
    public final ImmutableList list;

    public ListItr(ImmutableList list, int index) {
        super(7);
        int listSize = list.size();
        // The start index may equal the size, which places the cursor after the last element for
        // backward iteration.
        if(index < 0 || index > listSize) {
            throw new IndexOutOfBoundsException(IndexChecks.positionIndexMessage(index, listSize, "index"));
        }
        // The size is captured once, so hasNext and hasPrevious use this snapshot rather than the
        // list's current size.
        this.size = listSize;
        this.cursor = index;
        this.list = list;
    }

    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if(!this.hasNext()) {
            throw new NoSuchElementException();
        }

        int index = this.cursor;
        this.cursor = index + 1;
        return this.elementAt(index);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if(!this.hasPrevious()) {
            throw new NoSuchElementException();
        }

        // E.g. with cursor 3, previous returns element 2 and leaves the cursor at 2, so a
        // following next returns that same element.
        int index = this.cursor - 1;
        this.cursor = index;
        return this.elementAt(index);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }
}
