package app.collect;

import java.util.AbstractCollection;

/** A counted set that does not change once made. */
public abstract class CountedSet extends AbstractCollection implements DraftQuickReply {
    /** The token of a builder that has not added anything yet. */
    public static final int INIT_TOKEN = 0;

    @Override
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }
}
