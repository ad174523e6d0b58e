/*
 * A view over a contiguous slice of a parent ImmutableList: it stores only an offset and a length,
 * reads every element through the parent, and shares the parent's backing array while reporting
 * its own start and end positions within it.
 */
package app.support;

import util.IndexChecks;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList parent;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList parent, int offset, int length) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against this slice's length, not the parent's, before it is shifted
        // by the offset.
        IndexChecks.checkElementIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int internalArrayEnd() {
        // The end is the start plus length, so it stays within the parent's range as long as the
        // slice was built inside it.
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.parent.internalArrayStart() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        ImmutableList parentList = this.parent;
        int start = this.offset;
        // Delegates to the parent with shifted bounds instead of wrapping this slice; with offset
        // 2, subList(1, 3) becomes parent.subList(3, 5).
        return parentList.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
